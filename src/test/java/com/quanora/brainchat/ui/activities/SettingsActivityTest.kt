/*
 * Drives SettingsActivity under Robolectric by clicking its views and answering its latest dialog,
 * then checks the effects in the database, the preferences and the started intents. JUnit builds a
 * new test instance for each method, so every test gets a fresh activity. After each click the
 * main looper is drained, so posted work has run before the asserts.
 */
package com.quanora.brainchat.ui.activities

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import com.quanora.brainchat.R
import com.quanora.brainchat.models.MessageModel
import helpers.PreferencesHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import repository.MessageRepository
import usecase.LoginUseCase

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    private val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    /**
     * performClick runs only the listener itself, and idling the looper runs whatever that
     * listener posted.
     */
    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(getMainLooper()).idle()
    }

    /**
     * The dialog comes from ShadowAlertDialog, so this clicks whichever dialog was shown last.
     */
    private fun answerYes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idle()
    }

    @Test
    fun backButtonFinishes() {
        click(R.id.btnBack)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun clearChatHistoryAsksThenDeletesTheMessages() {
        val repository = MessageRepository(activity)
        repository.add(MessageModel(MessageModel.ROLE_USER, "Hello"))
        click(R.id.clearChatHistoryBtn)
        // One row is still stored, which shows the click only asks and deletes nothing yet.
        assertEquals(1, repository.getMessages(0).size)
        answerYes()
        assertTrue(repository.getMessages(0).isEmpty())
    }

    @Test
    fun deleteAccountAsksThenForgetsTheUser() {
        PreferencesHelper(activity).editor.putString("USER_ID", "user-1").commit()
        val loginUseCase = LoginUseCase(activity)
        click(R.id.deleteAccountBtn)
        // The user is still logged in here because the deletion waits for the dialog's positive
        // button.
        assertTrue(loginUseCase.isUserLoggedIn())
        answerYes()
        assertFalse(loginUseCase.isUserLoggedIn())
    }

    @Test
    fun linkButtonsViewTheirPages() {
        val opened = listOf(R.id.manageSubscriptionsBtn, R.id.instagramBtn, R.id.privacyBtn).map {
            click(it)
            // nextStartedActivity takes each intent off the queue, so each click is matched, in
            // order, to its own intent.
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            intent.dataString
        }
        // subscriptions_url takes the package name as a format argument, so the expected link is
        // built the same way.
        val expected = listOf(
            activity.getString(R.string.subscriptions_url, activity.packageName),
            activity.getString(R.string.instagram_url),
            activity.getString(R.string.privacy_url)
        )
        assertEquals(expected, opened)
    }

}
