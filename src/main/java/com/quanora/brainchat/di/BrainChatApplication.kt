/*
 * Runs one-time startup work when the application process is created: mobile ads initialization,
 * then OneSignal setup. The ads part claims initialization under the manager's lock, then under
 * settingLock binds the ads service, registers a callback and adapter creator, and forwards
 * consent tags when set. It then loads flags and completes initialization on an executor or on the
 * calling thread, depending on two flags.
 */
package com.quanora.brainchat.di

import android.os.RemoteException

import adsclient.ClientSingletons
import adsclient.InitializationCallback
import adsclient.InitializeTask
import adsclient.MobileAdsSettingManager
import adsclient.RequestConfigurationParcel

import adsutil.AdsLog

import appbase.BaseApplication

import com.google.android.gms.internal.ads.AdapterCreator
import com.google.android.gms.internal.ads.AdsExecutors
import com.google.android.gms.internal.ads.AdsFlag
import com.google.android.gms.internal.ads.AdsFlags
import com.onesignal.OneSignal

const val ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID"

class BrainChatApplication : BaseApplication() {
    override fun onCreate() {
        super.onCreate()

        // Mobile Ads initialization
        val context = applicationContext
        val settingManager = MobileAdsSettingManager.getInstance()
        // The labeled block lets an early return skip only the ads work, so the OneSignal setup
        // below still runs.
        run initialization@{
            synchronized(settingManager.lock) {
                // The check and the set share one lock, so concurrent callers cannot both begin
                // initialization.
                if (settingManager.isInitializing || settingManager.isInitialized) {
                    return@initialization
                }
                settingManager.isInitializing = true
            }
            if (context == null) {
                throw IllegalArgumentException("Context cannot be null.")
            }
            synchronized(settingManager.settingLock) {
                try {
                    settingManager.ensureService(context)
                    settingManager.service.registerInitializationCallback(InitializationCallback(settingManager))
                    settingManager.service.setAdapterCreator(AdapterCreator())
                    val requestConfiguration = settingManager.requestConfiguration
                    // The configuration is sent only when either tag differs from -1; for example,
                    // child-directed 1 with under-age -1 still sends it.
                    if (requestConfiguration.tagForChildDirectedTreatment != -1 ||
                        requestConfiguration.tagForUnderAgeOfConsent != -1
                    ) {
                        try {
                            settingManager.service.setRequestConfiguration(
                                RequestConfigurationParcel(requestConfiguration)
                            )
                        } catch (e: RemoteException) {
                            AdsLog.error("Unable to set request configuration parcel.", e)
                        }
                    }
                } catch (e: RemoteException) {
                    // Binding failures are only logged, and flag loading and completion below
                    // still run.
                    AdsLog.warning("MobileAdsSettingManager initialization failed", e)
                }
                AdsFlags.load(context)
                // The background executor with task argument 0 needs both backgroundInit and
                // INIT_ON_BG_THREAD, and the initialization executor with argument 1 needs
                // executorInit plus that flag. Every other case completes synchronously while
                // settingLock is still held.
                if (AdsFlag.backgroundInit.get() && ClientSingletons.instance.flags.getValue(AdsFlags.INIT_ON_BG_THREAD)) {
                    AdsLog.debug("Initializing on bg thread")
                    AdsExecutors.background.execute(InitializeTask(settingManager, context, 0))
                } else if (AdsFlag.executorInit.get()) {
                    if (ClientSingletons.instance.flags.getValue(AdsFlags.INIT_ON_BG_THREAD)) {
                        AdsExecutors.initialization.execute(InitializeTask(settingManager, context, 1))
                    } else {
                        AdsLog.debug("Initializing on calling thread")
                        settingManager.completeInitialization(context)
                    }
                } else {
                    AdsLog.debug("Initializing on calling thread")
                    settingManager.completeInitialization(context)
                }
            }
        }

        //OneSignal Initialization
        OneSignal.initWithContext(this)
        // Runs after initWithContext on every onCreate, even when ads initialization returned
        // early.
        OneSignal.setAppId(ONESIGNAL_APP_ID)
    }
}
