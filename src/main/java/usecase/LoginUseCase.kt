/*
 * Reads and clears the login stored by PreferencesHelper; deleting writes empty strings, which
 * isUserLoggedIn then reads as logged out.
 */
package usecase

import android.content.Context
import helpers.PreferencesHelper

class LoginUseCase(context: Context) {

    private val preferences = PreferencesHelper(context)

    fun isUserLoggedIn() = preferences.isLoggedIn()

    /**
     * Forgets the stored user id, e-mail and premium flag.
     */
    fun deleteAccount() {
        preferences.editor.putString("USER_ID", "").putString("EMAIL", "").commit()
        preferences.updateIsPremium(false)
    }

}
