// Stand-in for the ad SDK's flags and executors that BrainChatApplication reads (an ad service,
// not rebuilt here). Every flag is off, so initialization completes on the calling thread.
package com.google.android.gms.internal.ads

import android.content.Context
import java.util.concurrent.Executor

class AdsFlag(private val value: Boolean) {

    fun get() = value

    companion object {
        val backgroundInit = AdsFlag(false)
        val executorInit = AdsFlag(false)
    }

}

object AdsFlags {

    const val INIT_ON_BG_THREAD = "init_on_bg_thread"

    /** Loads the flags for [context]; the stand-in's are fixed. */
    fun load(context: Context) = Unit

}

object AdsExecutors {
    val background = Executor { Thread(it).start() }
    val initialization = Executor { Thread(it).start() }
}

/** The mediation adapter creator; the stand-in has no adapters. */
class AdapterCreator
