package com.quanora.brainchat.ui.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import auth.GoogleAuthClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import preferences.UserPreferences
import repository.MessageRepository
import state.SettingsState
import usecase.LoginUseCase

class SettingsViewModel(
    context: Context,
    val useCase: LoginUseCase,
    val messageRepository: MessageRepository
) : ViewModel() {

    val signInClient: GoogleAuthClient

    init {
        val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()

        signInClient = GoogleAuthClient(context, signInOptions)
    }

    /**
     * Created on first access; the second init block forces that during construction.
     */
    val preferences by lazy { UserPreferences(context) }

    val _state = MutableStateFlow(
        SettingsState(
            isChatClear = false,
            isLoggedIn = false
        )
    )
    val state: StateFlow<SettingsState> = _state.asStateFlow()

    val _event = Channel<Any>()
    val events: Flow<Any> = _event.receiveAsFlow()

    /**
     * Must stay below the _state declaration: initializers run in source order, so _state would
     * still be null here if this block were moved above it.
     */
    init {
        _state.update { it.copy(isLoggedIn = preferences.isLoggedIn()) }
    }
}
