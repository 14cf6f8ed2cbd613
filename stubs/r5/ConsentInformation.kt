// Stand-in for the consent library's information store (part of the ad service, not rebuilt
// here): one consent information for the app, updated off the main thread.
package r5

import android.content.Context
import java.util.concurrent.Executor

object c_2 {

    val h = this

    private val information = f0_2()

    fun a(context: Context) = this

    fun g() = information

}

/** Consent information; b is its request manager. */
class f0_2 {

    @Volatile
    var isConsentFormAvailable = false

    val b = ConsentRequestManager(this)

}

/** Runs consent updates on H, a new thread each. */
class ConsentRequestManager(val information: f0_2) {

    val H = Executor { Thread(it).start() }

}
