/*
 * Seeds a logged-in premium user, then checks that merely creating LoginViewModel clears the
 * stored id, e-mail and premium flag and sets both OneSignal tags to false.
 */
package com.quanora.brainchat.ui.viewmodels

import com.onesignal.OneSignal
import com.quanora.brainchat.di.ViewModelFactory
import helpers.PreferencesHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {

    @Test
    fun creationResetsTheStoredLoginAndPremiumStateAndPushTags() {
        val context = RuntimeEnvironment.getApplication()
        val preferences = PreferencesHelper(context)
        preferences.editor.putString("USER_ID", "user-1").putString("EMAIL", "user@example.com").commit()
        preferences.updateIsPremium(true)
        ViewModelFactory(context).create(LoginViewModel::class.java)
        val stored = context.getSharedPreferences("brainchat", 0)
        // Reading with a null default shows the keys still exist and hold empty strings, rather
        // than being removed.
        assertEquals("", stored.getString("USER_ID", null))
        assertEquals("", stored.getString("EMAIL", null))
        assertFalse(preferences.isPremium())
        assertEquals("false", OneSignal.tags["isLoggedIn"])
        assertEquals("false", OneSignal.tags["premium"])
    }

}
