/*
 * Shows the splash screen, hands the activity to SplashScreenViewModel and starts a
 * consent-information update whose outcome goes back to the view model. The update runs as a task
 * on the consent request manager's executor, and its two callbacks are the only link from that
 * work to the view model. The activity closes itself when the view model's event flow delivers
 * NavigateBack.
 */
package com.quanora.brainchat.ui.activities

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import consent.ConsentInfoUpdateTask
import consent.ConsentRequestParameters
import consent.ConsentStore
import com.quanora.brainchat.databinding.ActivitySplashScreenBinding
import com.quanora.brainchat.di.ViewModelFactory
import com.quanora.brainchat.ui.viewmodels.SplashScreenViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SplashScreenActivity : ComponentActivity() {

    private lateinit var binding: ActivitySplashScreenBinding

    private val viewModel: SplashScreenViewModel by viewModels { ViewModelFactory(this) }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = ActivitySplashScreenBinding.inflate(layoutInflater)

        setContentView(binding.root)

        binding.txtVersion.text = "v2.1.0"

        // Must run before the consent request below, which reads the activity back from the view
        // model with !! and would throw if it were still null.
        viewModel.activity = this

        // Request an update of the consent information on the executor of the consent library
        // The flag is set on the builder before the parameters object is constructed from it on
        // the next lines.
        val parametersBuilder = ConsentRequestParameters()
        parametersBuilder.tagForUnderAgeOfConsent = false
        val parameters = ConsentRequestParameters(parametersBuilder)

        val consentInformation = ConsentStore.from(viewModel.activity!!).informationProvider.get()

        val activity = viewModel.activity!!

        val requestManager = consentInformation.requestManager

        // On success the view model receives the same consentInformation object fetched above; on
        // failure the form error is passed through as it is.
        requestManager.executor.execute(
            ConsentInfoUpdateTask(
                requestManager,
                activity,
                parameters,
                { viewModel.onConsentInfoUpdated(consentInformation) },
                { formError -> viewModel.onConsentInfoUpdateFailed(formError) }
            )
        )

        lifecycleScope.launch {

            repeatOnLifecycle(Lifecycle.State.STARTED) {

                // collectLatest cancels the block for an earlier event when a newer one arrives,
                // and collection pauses while the activity is below STARTED.
                viewModel.events.collectLatest { event ->

                    if (event == SplashScreenViewModel.Event.NavigateBack) finish()

                }

            }

        }

    }

}
