/*
 * Prepares Google sign-in and resets the stored login when constructed. It builds sign-in options
 * from the default set plus the e-mail scope, creates a GoogleAuthClient with them and picks the
 * sign-in intent's action from the client's implementation value, keeping the result in
 * signInIntent. It then tags the push user as logged out and non-premium, blanks the stored user
 * ID and e-mail, clears the premium flag and signs the client out, so each new instance starts
 * signed out.
 */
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
import auth.SignInIntents

class LoginViewModel(
    context: Context,
    private val useCase: LoginUseCase
) : ViewModel() {


    /**
     * Assigned once in init, from whichever of the three branches below runs.
     */
    private val signInIntent: Intent

    private val stateFlowMutable = MutableStateFlow(value = LoginState(false))

    val state = stateFlowMutable.asStateFlow()

    private val eventChannel = Channel<Any>(Channel.RENDEZVOUS)

    val events = eventChannel.receiveAsFlow()

    private val preferences: PreferencesHelper

    init {

        // Sign-in options based on the default ones with the e-mail scope added
        val defaultSignInOptions = GoogleSignInOptions.DEFAULT_SIGN_IN

        // Throws NullPointerException if DEFAULT_SIGN_IN is null, before any of its fields are
        // read.
        Objects.requireNonNull(defaultSignInOptions)

        // Copied into a new HashSet so the additions and removals below leave the default options'
        // scopes unchanged.
        val scopes = HashSet(defaultSignInOptions.scopes)
        val serverAuthCodeRequested = defaultSignInOptions.serverAuthCodeRequested
        val forceCodeForRefreshToken = defaultSignInOptions.forceCodeForRefreshToken
        val idTokenRequested = defaultSignInOptions.idTokenRequested
        val serverClientId = defaultSignInOptions.serverClientId
        val account = defaultSignInOptions.account
        val hostedDomain = defaultSignInOptions.hostedDomain
        val extensions = GoogleSignInOptions.toExtensionMap(defaultSignInOptions.extensions)
        val logSessionId = defaultSignInOptions.logSessionId

        // The e-mail scope is always added, so scopes is never empty after this line.
        scopes.add(GoogleSignInOptions.SCOPE_EMAIL)

        // The games-lite scope is removed only when the games scope is also present.
        if (scopes.contains(GoogleSignInOptions.SCOPE_GAMES)) {

            val scope: Scope = GoogleSignInOptions.SCOPE_GAMES_LITE

            if (scopes.contains(scope)) {
                scopes.remove(scope)
            }

        }

        // Because scopes is non-empty here, the OpenID scope is added whenever an ID token is
        // requested.
        if (idTokenRequested && (account == null || !scopes.isEmpty())) {
            scopes.add(GoogleSignInOptions.SCOPE_OPEN_ID)
        }

        // Every setting except the adjusted scope list is carried over from the default options.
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

        // After subtracting one, value 2 gets the APPAUTH_SIGN_IN fallback action, 3 keeps the
        // intent as created, and any other value gets the NO_IMPL action.
        val signInMode = googleSignInClient.implementation() - 1

        val clientOptions = googleSignInClient.options

        val clientContext = googleSignInClient.context

        val intent: Intent

        if (signInMode != 2) {

            if (signInMode != 3) {

                SignInIntents.log.debug("getNoImplementationSignInIntent()")
                intent = SignInIntents.create(clientContext, clientOptions)
                intent.action = "com.google.android.gms.auth.NO_IMPL"

            } else {

                intent = SignInIntents.create(clientContext, clientOptions)

            }

        } else {

            SignInIntents.log.debug("getFallbackSignInIntent()")
            intent = SignInIntents.create(clientContext, clientOptions)
            intent.action = "com.google.android.gms.auth.APPAUTH_SIGN_IN"

        }

        signInIntent = intent

        preferences = PreferencesHelper(context)

        OneSignal.sendTag("isLoggedIn", "false")

        OneSignal.sendTag("premium", "false")

        // Blank strings are stored rather than removing the keys, so later reads find the user ID
        // and e-mail present but empty.
        val editor = preferences.editor

        editor.putString("USER_ID", "")
        editor.commit()

        editor.putString("EMAIL", "")
        editor.commit()

        preferences.updateIsPremium(false)

        // Sign-out comes last, after the stored login and premium flag have already been cleared.
        googleSignInClient.signOut()

    }

}
