// Stand-in for the ad SDK's flags and executors that BrainChatApplication reads (an ad service,
// not rebuilt here). Every flag is off, so initialization completes on the calling thread.
package com.google.android.gms.internal.ads

import android.content.Context
import java.util.concurrent.Executor

class af(private val value: Boolean) {

    fun k() = value

    companion object {
        val a = af(false)
        val b = af(false)
    }

}

object be {

    const val F8 = "init_on_bg_thread"

    /** Loads the flags for [context]; the stand-in's are fixed. */
    fun b(context: Context) = Unit

}

object kr {
    val a = Executor { Thread(it).start() }
    val b = Executor { Thread(it).start() }
}

/** The mediation adapter creator; the stand-in has no adapters. */
class tk
