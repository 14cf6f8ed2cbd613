/*
 * Checks that starting the application a second time leaves the ads manager initialized just once
 * and OneSignal holding the app id.
 */
package com.quanora.brainchat.di

import adsclient.MobileAdsSettingManager
import com.onesignal.OneSignal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BrainChatApplicationTest {

    @Test
    fun startCompletesAdsInitializationOnceAndSetsUpPush() {
        // Robolectric has started the manifest's application; a second start returns early.
        RuntimeEnvironment.getApplication().onCreate()
        val manager = MobileAdsSettingManager.getInstance()
        assertTrue(manager.isInitialized)
        assertFalse(manager.isInitializing)
        // initializations counts calls to AdsService.initialize, so 1 shows the second onCreate
        // did not initialize again.
        assertEquals(1, manager.service.initializations)
        assertEquals(ONESIGNAL_APP_ID, OneSignal.appId)
    }

}
