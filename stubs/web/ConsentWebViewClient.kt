// Stand-in for the consent library's web view client (part of the ad service, not rebuilt here):
// tells the form's listeners when its page has loaded.
package web

import android.webkit.WebView
import android.webkit.WebViewClient
import consent.ConsentWebView

class ConsentWebViewClient(private val webView: ConsentWebView) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        webView.bridge.form.loaded()
    }

}
