/*
 * Backs a settings screen: it keeps a SettingsState flow holding chat-cleared and logged-in flags,
 * plus a channel of one-time navigation events. Destructive actions run only after the user taps
 * yes in a dialog, then update the state. Link actions open a URL built from string resources in a
 * view intent.
 */
package com.quanora.brainchat.ui.viewmodels

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.GoogleAuthClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.quanora.brainchat.R
import helpers.PreferencesHelper
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import repository.MessageRepository
import state.SettingsState
import usecase.LoginUseCase

class SettingsViewModel(
    private val context: Context,
    val useCase: LoginUseCase,
    val messageRepository: MessageRepository
) : ViewModel() {

    val signInClient: GoogleAuthClient

    /**
     * signInClient has no initializer, so this block must assign it before the object can be used.
     */
    init {
        val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()

        signInClient = GoogleAuthClient(context, signInOptions)
    }

    val preferences by lazy { PreferencesHelper(context) }

    val _state = MutableStateFlow(
        SettingsState(
            isChatClear = false,
            isLoggedIn = false
        )
    )
    val state: StateFlow<SettingsState> = _state.asStateFlow()

    /**
     * A default Channel has no buffer, and receiveAsFlow hands each event to only one collector.
     */
    val _event = Channel<Any>()
    val events: Flow<Any> = _event.receiveAsFlow()

    /**
     * This first read of the lazy preferences creates the PreferencesHelper, so the stored login
     * flag replaces the false default.
     */
    init {
        _state.update { it.copy(isLoggedIn = preferences.isLoggedIn()) }
    }

    enum class Event { Back }

    fun navigateBack() {
        // The send suspends inside viewModelScope until a collector receives it.
        viewModelScope.launch { _event.send(Event.Back) }
    }

    fun openClearChatHistoryDialog() = ask(R.string.clear_chat_history_question) {
        messageRepository.deleteAll()
        // The flag is set only after deleteAll returns.
        _state.update { it.copy(isChatClear = true) }
    }

    /**
     * On yes, signs out and forgets the stored user, premium flag and messages.
     */
    fun openDeleteAccountDialogAlert() = ask(R.string.delete_account_question) {
        signInClient.signOut()
        useCase.deleteAccount()
        messageRepository.deleteAll()
        _state.update { it.copy(isLoggedIn = false) }
    }

    /**
     * The package name is formatted into the subscriptions URL template.
     */
    fun openSubscriptions() = open(context.getString(R.string.subscriptions_url, context.packageName))

    fun openInstagram() = open(context.getString(R.string.instagram_url))

    fun openPrivacy() = open(context.getString(R.string.privacy_url))

    private fun open(url: String) = context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    /**
     * A null listener on the no button just dismisses the dialog without running onYes.
     */
    private fun ask(question: Int, onYes: () -> Unit) {
        AlertDialog.Builder(context)
            .setMessage(question)
            .setPositiveButton(R.string.yes) { _, _ -> onYes() }
            .setNegativeButton(R.string.no, null)
            .show()
    }
}
