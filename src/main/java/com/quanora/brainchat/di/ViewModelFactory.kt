/*
 * Builds each known view model with new dependency objects on every call, so no two view models
 * share a repository or use case. Every dependency gets the same context, so view models made for
 * an activity hold on to that activity.
 */
package com.quanora.brainchat.di

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quanora.brainchat.ui.viewmodels.ChatViewModel
import com.quanora.brainchat.ui.viewmodels.LoginViewModel
import com.quanora.brainchat.ui.viewmodels.SettingsViewModel
import com.quanora.brainchat.ui.viewmodels.SplashScreenViewModel
import repository.MessageRepository
import usecase.LoginUseCase
import usecase.RemoteConfigUseCase
import usecases.ChatUseCase

/**
 * Creates the view models with their dependencies. [context] is the activity that asks, which
 * the view models use for dialogs and links.
 */
class ViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        ChatViewModel::class.java -> ChatViewModel(context, ChatUseCase(context))
        LoginViewModel::class.java -> LoginViewModel(context, LoginUseCase(context))
        SettingsViewModel::class.java -> SettingsViewModel(context, LoginUseCase(context), MessageRepository(context))
        SplashScreenViewModel::class.java ->
            SplashScreenViewModel(context, RemoteConfigUseCase(context), LoginUseCase(context))
        else -> throw IllegalArgumentException("Unknown view model $modelClass")
    } as T

}
