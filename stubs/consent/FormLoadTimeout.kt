// Stand-in for the consent library's load time-out (part of the ad service, not rebuilt here):
// run when the form's time is up, it reports an error to the form's listeners unless they have
// heard already.
package consent

class FormLoadTimeout(private val form: WebConsentForm) : Runnable {

    override fun run() = form.failed(ConsentError("Consent form timed out.", 4).toFormError())

}
