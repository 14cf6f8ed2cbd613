// Stand-in for the consent library's information store (part of the ad service, not rebuilt
// here): one consent information for the app, updated off the main thread.
package consent

import android.content.Context
import java.util.concurrent.Executor

object ConsentStore {

    val h = this

    private val information = ConsentInformation()

    fun a(context: Context) = this

    fun g() = information

}

/** Consent information; b is its request manager. */
class ConsentInformation {

    @Volatile
    var isConsentFormAvailable = false

    val b = ConsentRequestManager(this)

}

/** Runs consent updates on H, a new thread each. */
class ConsentRequestManager(val information: ConsentInformation) {

    val H = Executor { Thread(it).start() }

}
