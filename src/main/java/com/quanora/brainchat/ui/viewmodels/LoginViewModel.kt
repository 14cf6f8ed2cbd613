package com.quanora.brainchat.ui.viewmodels

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import auth.GoogleAuthClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.onesignal.OneSignal
import helpers.PreferencesHelper
import java.util.Objects
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import states.LoginState
import usecase.LoginUseCase
import auth.j_2

/**
 * Initialisation builds the sign-in intent once and resets all stored login and premium state.
 */
class LoginViewModel(
    context: Context,
    private val useCase: LoginUseCase
) : ViewModel() {


    private val signInIntent: Intent

    private val stateFlowMutable = MutableStateFlow(value = LoginState(false))

    val state = stateFlowMutable.asStateFlow()

    private val eventChannel = Channel<Any>(Channel.RENDEZVOUS)

    val events = eventChannel.receiveAsFlow()

    private val preferences: PreferencesHelper

    init {

        // Sign-in options based on the default ones with the e-mail scope added
        val defaultSignInOptions = GoogleSignInOptions.DEFAULT_SIGN_IN

        Objects.requireNonNull(defaultSignInOptions)

        val scopes = HashSet(defaultSignInOptions.E)
        val serverAuthCodeRequested = defaultSignInOptions.H
        val forceCodeForRefreshToken = defaultSignInOptions.I
        val idTokenRequested = defaultSignInOptions.G
        val serverClientId = defaultSignInOptions.J
        val account = defaultSignInOptions.F
        val hostedDomain = defaultSignInOptions.K
        val extensions = GoogleSignInOptions.h(defaultSignInOptions.L)
        val logSessionId = defaultSignInOptions.M

        // O is always added, so scopes is never empty after this line.
        scopes.add(GoogleSignInOptions.O)

        // Q is removed only when R is also present.
        if (scopes.contains(GoogleSignInOptions.R)) {

            val scope: Scope = GoogleSignInOptions.Q

            if (scopes.contains(scope)) {
                scopes.remove(scope)
            }

        }

        // Because scopes is non-empty here, P is added whenever an ID token is requested.
        if (idTokenRequested && (account == null || !scopes.isEmpty())) {
            scopes.add(GoogleSignInOptions.P)
        }

        val googleSignInOptions = GoogleSignInOptions(
            3,
            ArrayList(scopes),
            account,
            idTokenRequested,
            serverAuthCodeRequested,
            forceCodeForRefreshToken,
            serverClientId,
            hostedDomain,
            extensions,
            logSessionId
        )

        val googleSignInClient = GoogleAuthClient(
            context,
            googleSignInOptions
        )

        // The value picks one of three intents built by the same call. They differ only in action:
        // 2 sets APPAUTH_SIGN_IN, 3 keeps the default, and any other value sets NO_IMPL.
        val signInMode = googleSignInClient.f() - 1

        val clientOptions = googleSignInClient.d

        val clientContext = googleSignInClient.a

        val intent: Intent

        if (signInMode != 2) {

            if (signInMode != 3) {

                j_2.a.a("getNoImplementationSignInIntent()")
                intent = j_2.a(clientContext, clientOptions)
                intent.action = "com.google.android.gms.auth.NO_IMPL"

            } else {

                intent = j_2.a(clientContext, clientOptions)

            }

        } else {

            j_2.a.a("getFallbackSignInIntent()")
            intent = j_2.a(clientContext, clientOptions)
            intent.action = "com.google.android.gms.auth.APPAUTH_SIGN_IN"

        }

        signInIntent = intent

        preferences = PreferencesHelper(context)

        // These are the same keys ChatViewModel sets on creation; here both get "false".
        OneSignal.sendTag("isLoggedIn", "false")

        OneSignal.sendTag("premium", "false")

        val editor = preferences.editor

        // Each write is committed synchronously, so the cleared values are on disk before init
        // continues.
        editor.putString("USER_ID", "")
        editor.commit()

        editor.putString("EMAIL", "")
        editor.commit()

        // The stored premium flag is reset to match the "premium" tag set above.
        preferences.updateIsPremium(false)

        googleSignInClient.e()

    }

}
