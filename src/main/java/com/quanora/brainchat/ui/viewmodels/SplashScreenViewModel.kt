package com.quanora.brainchat.ui.viewmodels

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Looper
import android.webkit.WebView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import consent.ConsentComponent
import consent.ConsentError
import consent.ConsentFormErrorListener
import consent.ConsentInformation
import consent.ConsentFormLoadedListener
import consent.ConsentFormModule
import consent.ConsentRequest
import consent.ConsentResultLauncher
import consent.ConsentWebView
import consent.FormError
import consent.FormLoadListeners
import consent.FormLoadTimeout
import consent.MainThread
import helpers.PreferencesHelper
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import usecase.LoginUseCase
import usecase.RemoteConfigUseCase
import web.ConsentWebViewClient

class SplashScreenViewModel(
    context: Context,
    val remoteConfigUseCase: RemoteConfigUseCase,
    val loginUseCase: LoginUseCase
) : ViewModel() {

    var activity: Activity? = null

    val consentHelper = PreferencesHelper(context)
    val activityResultLauncher = ConsentResultLauncher(context)


    val _event = Channel<Any>()
    val events = _event.receiveAsFlow()


    companion object {
        /**
         * Fetches the remote configuration.
         */
        fun fetchRemoteConfig(viewModel: SplashScreenViewModel) {
            // Runs in viewModelScope, so the fetch is cancelled once this view model is cleared.
            viewModel.viewModelScope.launch {
                viewModel.remoteConfigUseCase.initialize()
            }
        }
    }

    init {
        fetchRemoteConfig(this)
    }

    enum class Event { NavigateBack }

    /**
     * Shows the consent form when one is available, else goes on to the login check.
     */
    fun onConsentInfoUpdated(consentInformation: ConsentInformation) {
        if (consentInformation.isConsentFormAvailable) showConsentForm(ConsentRequest()) else checkLoginState()
    }

    fun onConsentInfoUpdateFailed(error: FormError) = checkLoginState()


    /**
     * Check if the user is logged in
     */
    fun checkLoginState() {
        // send suspends until a collector takes the result, so it is not lost while none waits.
        viewModelScope.launch(Dispatchers.IO) {
            _event.send(loginUseCase.isUserLoggedIn())
        }
    }

    /**
     * Loads the consent form into a web view for the current [activity].
     * Reports an error to the failure listener when no form can be built.
     *
     * @param consentRequestParameters The parameters for the consent request.
     */
    fun showConsentForm(consentRequestParameters: ConsentRequest) {
        // Requires activity to be set first; a null activity throws here before any form work
        // starts.
        val currentActivity = activity!!
        // Load and failure both lead to the login check, so startup continues whether or not the
        // form is shown.
        val onFormLoaded = ConsentFormLoadedListener {
            checkLoginState()
        }
        val onError = ConsentFormErrorListener {
            checkLoginState()
        }
        val formLoader = ConsentComponent.from(currentActivity).formLoaderProvider.get()
        // The WebView below must be created on the main thread; any other thread gets an
        // IllegalStateException.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalStateException("Method must be call on main thread.")
        }
        val formParams = formLoader.formParams.get()
        if (formParams == null) {
            onError.onFormError(ConsentError("No available form can be built.", 3).toFormError())
        } else {
            val builder = formLoader.builderProvider.get()
            builder.formParams = formParams
            val form = ConsentFormModule(builder.component, formParams).formProvider.get()
            val dependencies = form.dependencies
            val bridge = dependencies.webBridgeProvider.get()
            val handler = MainThread.handler
            Objects.requireNonNull(handler)
            val support = dependencies.support.get()
            val consentWebView = ConsentWebView(bridge, handler, support)
            form.webView = consentWebView
            // A transparent background leaves the page's own content as the only visible
            // background.
            consentWebView.setBackgroundColor(Color.TRANSPARENT)
            consentWebView.settings.javaScriptEnabled = true
            consentWebView.webViewClient = ConsentWebViewClient(consentWebView)
            // Listeners are attached before the page is loaded, so an early load or error callback
            // reaches them.
            form.listeners.set(FormLoadListeners(onFormLoaded, onError))
            val webView: WebView = form.webView
            val params = form.params
            // Relative references in the html resolve against baseUrl; no history URL is recorded.
            webView.loadDataWithBaseURL(params.baseUrl, params.html, "text/html", "UTF-8", null)
            // Gives up on the form if it has not loaded within ten seconds
            handler.postDelayed(FormLoadTimeout(form), 10000L)
        }
    }
}
