// Stand-in for the consent library's form classes (part of the ad service, not rebuilt here). The
// form is a small HTML page of this stand-in's own, loaded into a ConsentWebView; its listeners
// hear once, when the page has loaded or when loading has failed.
package consent

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import builder.ConsentFormBuilder
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Supplier

class ConsentComponent private constructor(val activity: Activity) {

    val formLoaderProvider = Supplier { ConsentFormLoader(this) }

    companion object {
        fun from(activity: Activity) = ConsentComponent(activity)
    }

}

class ConsentFormLoader(component: ConsentComponent) {

    val formParams = Supplier<ConsentFormParams?> { ConsentFormParams("https://localhost/consent/", FORM_HTML) }

    val builderProvider = Supplier { ConsentFormBuilder(component) }

}

private const val FORM_HTML =
    "<html><body><h1>Your privacy</h1><p>This app shows no personalised ads.</p></body></html>"

class ConsentFormParams(val baseUrl: String, val html: String)

class ConsentFormProvider(private val component: ConsentComponent, private val params: ConsentFormParams) :
    Supplier<WebConsentForm> {

    override fun get() = WebConsentForm(component, params)

}

class WebConsentForm(component: ConsentComponent, val params: ConsentFormParams) {

    val dependencies = ConsentFormDependencies(this, component)

    lateinit var webView: WebView

    val listeners = AtomicReference<FormLoadListeners?>()

    fun loaded() {
        listeners.getAndSet(null)?.loaded?.onFormLoaded(this)
    }

    fun failed(error: FormError) {
        listeners.getAndSet(null)?.error?.onFormError(error)
    }

}

class ConsentFormDependencies(form: WebConsentForm, component: ConsentComponent) {

    val webBridgeProvider = Supplier { ConsentWebBridge(form) }

    val support = ConsentFormSupport(component.activity)

}

/** Gives the context that the form's web view is made in. */
class ConsentFormSupport(private val context: Context) : Supplier<Context> {

    override fun get() = context

}

/** Links the form's web view to its form. */
class ConsentWebBridge(val form: WebConsentForm)

class ConsentWebView(val bridge: ConsentWebBridge, handler: Handler, context: Context) : WebView(context)

class FormLoadListeners(val loaded: ConsentFormLoadedListener, val error: ConsentFormErrorListener)

fun interface ConsentFormLoadedListener {
    fun onFormLoaded(form: WebConsentForm)
}

fun interface ConsentFormErrorListener {
    fun onFormError(error: FormError)
}

class FormError(errorCode: Int, message: String)

class ConsentError(message: String, private val code: Int) : Exception(message) {

    fun toFormError() = FormError(code, message.orEmpty())

}

class ConsentRequest

object MainThread {
    val handler = Handler(Looper.getMainLooper())
}
