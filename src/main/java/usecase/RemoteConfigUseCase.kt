/*
 * Downloads the /config body as text on the IO dispatcher and commits it raw to preferences,
 * without parsing it.
 */
package usecase

import android.content.Context
import android.util.Log
import com.quanora.brainchat.R
import helpers.PreferencesHelper
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoteConfigUseCase(private val context: Context) {

    /**
     * Fetches the API's configuration and keeps its JSON in preferences under REMOTE_CONFIG. A
     * failed fetch keeps the last one.
     */
    suspend fun initialize() = withContext(Dispatchers.IO) {
        try {
            val config = URL(context.getString(R.string.api_url) + "/config").readText()
            PreferencesHelper(context).editor.putString("REMOTE_CONFIG", config).commit()
        } catch (e: IOException) {
            // The failure is only logged, so callers can't tell a fresh configuration from a stale
            // or absent one.
            Log.w("RemoteConfigUseCase", "Remote configuration not fetched", e)
        }
    }

}
