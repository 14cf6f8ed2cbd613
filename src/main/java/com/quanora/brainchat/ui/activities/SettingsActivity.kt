/*
 * Hosts the settings screen, where each button forwards its tap to SettingsViewModel and the
 * activity itself only closes when the view model's event flow delivers Back. The system back
 * gesture and the on-screen back button both call navigateBack, so closing always goes through the
 * view model's events rather than a direct finish.
 */
package com.quanora.brainchat.ui.activities

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.quanora.brainchat.databinding.ActivitySettingsBinding
import com.quanora.brainchat.di.ViewModelFactory
import com.quanora.brainchat.ui.viewmodels.SettingsViewModel
import kotlinx.coroutines.launch

class SettingsActivity : ComponentActivity() {


    private lateinit var binding: ActivitySettingsBinding

    private val viewModel: SettingsViewModel by viewModels { ViewModelFactory(this) }

    /**
     * Enabled from construction, so once registered it replaces the default back behaviour of
     * finishing the activity immediately.
     */
    private val backPressedHandler by lazy {

        object : OnBackPressedCallback(true) {

            override fun handleOnBackPressed() {

                viewModel.navigateBack()

            }

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = ActivitySettingsBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Passing this activity as lifecycle owner lets the dispatcher drop the callback when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedHandler)

        binding.versionTxt.text = "v2.1.0"

        binding.btnBack.setOnClickListener { viewModel.navigateBack() }

        binding.clearChatHistoryBtn.setOnClickListener { viewModel.openClearChatHistoryDialog() }

        binding.manageSubscriptionsBtn.setOnClickListener { viewModel.openSubscriptions() }

        binding.deleteAccountBtn.setOnClickListener { viewModel.openDeleteAccountDialogAlert() }

        binding.instagramBtn.setOnClickListener { viewModel.openInstagram() }

        binding.privacyBtn.setOnClickListener { viewModel.openPrivacy() }

        lifecycleScope.launch {

            // Collection is cancelled when the activity falls below STARTED and restarted when it
            // returns there, so events are only handled while visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {

                viewModel.events.collect { event ->

                    if (event == SettingsViewModel.Event.Back) finish()

                }

            }

        }

    }

}
