// Stand-in for the consent library's information store (part of the ad service, not rebuilt
// here): one consent information for the app, updated off the main thread.
package consent

import android.content.Context
import java.util.concurrent.Executor
import java.util.function.Supplier

object ConsentStore {

    private val information = ConsentInformation()

    val informationProvider = Supplier { information }

    fun from(context: Context) = this

}

/** Consent information and its request manager. */
class ConsentInformation {

    @Volatile
    var isConsentFormAvailable = false

    val requestManager = ConsentRequestManager(this)

}

/** Runs consent updates on its executor, a new thread each. */
class ConsentRequestManager(val information: ConsentInformation) {

    val executor = Executor { Thread(it).start() }

}
