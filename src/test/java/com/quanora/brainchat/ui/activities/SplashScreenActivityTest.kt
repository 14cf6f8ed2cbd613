/*
 * Runs SplashScreenActivity against a local ChatApiServer on port 8765 and checks the shown
 * version, the fetched configuration and the login event that the view model emits. nextEvent
 * takes the first value of the events flow and fails after 5 s. The second test uses no server and
 * builds the view model straight from the factory.
 */
package com.quanora.brainchat.ui.activities

import android.content.Context
import android.os.Looper.getMainLooper
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import apiserver.ChatApiServer
import com.quanora.brainchat.R
import com.quanora.brainchat.di.ViewModelFactory
import com.quanora.brainchat.ui.viewmodels.SplashScreenViewModel
import com.quanora.brainchat.waitUntil
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashScreenActivityTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    private fun SplashScreenViewModel.nextEvent() = runBlocking { withTimeout(5000) { events.first() } }

    @Test
    fun startShowsVersionFetchesConfigAndChecksLoginWhenConsentFormTimesOut() {
        val server = ChatApiServer(8765).apply { start() }
        try {
            val controller = Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
            val activity = controller.get()
            val version = activity.findViewById<TextView>(R.id.txtVersion).text
            println("The splash screen shows: $version")
            assertEquals("v2.1.0", version)
            // Waits for RemoteConfigUseCase to commit REMOTE_CONFIG to the brainchat file, which
            // needs the server to answer /config.
            waitUntil { context.getSharedPreferences("brainchat", 0).contains("REMOTE_CONFIG") }
            // The consent update answers; the form is loaded and its 10 s time-out is scheduled.
            waitUntil { shadowOf(getMainLooper()).nextScheduledTaskTime > Duration.ZERO }
            // The view model is taken from the activity's own store, so it is the very instance
            // the activity uses.
            val viewModel = ViewModelProvider(activity)[SplashScreenViewModel::class.java]
            // The activity is paused and stopped before the 10 s pass; idling then runs the
            // time-out, and the expected false matches no stored user id.
            controller.pause().stop()
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10))
            assertEquals(false, viewModel.nextEvent())
        } finally {
            server.stop()
        }
    }

    @Test
    fun loginCheckSendsTheStoredLoginState() {
        // A stored non-empty user id makes isLoggedIn true, which is the event expected below.
        context.getSharedPreferences("brainchat", 0).edit().putString("USER_ID", "user-1").commit()
        // Built with the application context and no activity, so only the login check runs.
        val viewModel = ViewModelFactory(context).create(SplashScreenViewModel::class.java)
        viewModel.checkLoginState()
        assertEquals(true, viewModel.nextEvent())
    }

}
