/*
 * Wraps the private brainchat SharedPreferences file.
 */
package helpers

import android.content.Context
import android.content.SharedPreferences

/**
 * The stored user id, e-mail, premium flag and remote configuration.
 */
class PreferencesHelper(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("brainchat", Context.MODE_PRIVATE)

    /**
     * One editor is made at construction and shared by every caller, so edits from different
     * callers go out together on the next commit.
     */
    val editor: SharedPreferences.Editor = preferences.edit()

    /**
     * A missing id reads as an empty string, the same value as a logged-out user.
     */
    fun getUserId(): String = preferences.getString("USER_ID", "") ?: ""

    /**
     * A user is logged in while a user id is stored.
     */
    fun isLoggedIn() = getUserId().isNotEmpty()

    fun isPremium() = preferences.getBoolean("IS_PREMIUM", false)

    fun updateIsPremium(isPremium: Boolean) {
        // commit writes synchronously, so a read right after this sees the new flag.
        editor.putBoolean("IS_PREMIUM", isPremium).commit()
    }

}
