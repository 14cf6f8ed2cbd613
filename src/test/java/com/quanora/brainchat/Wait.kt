/*
 * Lets background work finish while the main looper is still drained, sleeping 10 ms a round; a
 * time-out throws IllegalStateException from check.
 */
package com.quanora.brainchat

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper's due tasks until [condition] holds, for at most five seconds.
 */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
