// Stand-in for the consent library's load time-out (part of the ad service, not rebuilt here):
// run when the form's time is up, it reports an error to the form's listeners unless they have
// heard already. [kind] 23 is the form time-out, the only kind here.
package consent


class FormLoadTimeout(kind: Int, private val form: WebConsentForm) : Runnable {

    override fun run() = form.failed(ConsentError("Consent form timed out.", 4).toFormError())

}
