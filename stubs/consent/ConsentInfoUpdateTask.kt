// Stand-in for the consent library's update task (part of the ad service, not rebuilt here): it
// updates the consent information, then answers on the main thread.
package consent

import android.app.Activity

class ConsentInfoUpdateTask(
    private val manager: ConsentRequestManager,
    private val activity: Activity,
    private val parameters: ConsentRequestParameters,
    private val onSuccess: () -> Unit,
    private val onFailure: (FormError) -> Unit
) : Runnable {

    override fun run() {
        if (activity.isFinishing) {
            val error = ConsentError("The activity is finishing.", 1).toFormError()
            MainThread.handler.post { onFailure(error) }
            return
        }
        // The stand-in's form applies to every user not tagged as under the age of consent.
        manager.information.isConsentFormAvailable = !parameters.tagForUnderAgeOfConsent
        MainThread.handler.post(onSuccess)
    }

}
