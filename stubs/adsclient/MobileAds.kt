// Stand-in for the mobile-ads client's start-up (an ad service, not rebuilt here): the setting
// manager, its service and the task that completes initialization, with the members that
// BrainChatApplication calls. No ad is loaded.
package adsclient

import android.content.Context
import com.google.android.gms.internal.ads.AdapterCreator
import com.google.android.gms.internal.ads.AdsFlags

class MobileAdsSettingManager private constructor() {

    val lock = Any()

    val settingLock = Any()

    @Volatile
    var isInitializing = false

    @Volatile
    var isInitialized = false

    lateinit var service: AdsService
        private set

    val requestConfiguration = RequestConfiguration()

    fun ensureService(context: Context) {
        if (!::service.isInitialized) service = AdsService()
    }

    fun completeInitialization(context: Context) = service.initialize()

    companion object {
        private val instance = MobileAdsSettingManager()
        fun getInstance() = instance
    }

}

class AdsService {

    private var callback: InitializationCallback? = null

    var initializations = 0
        private set

    fun registerInitializationCallback(callback: InitializationCallback) {
        this.callback = callback
    }

    /** The stand-in loads no ads, so it needs neither adapters nor a request configuration. */
    fun setAdapterCreator(creator: AdapterCreator) = Unit

    fun setRequestConfiguration(parcel: RequestConfigurationParcel) = Unit

    fun initialize() {
        initializations++
        callback?.onInitializationComplete()
    }

}

/** -1 leaves a tag unset. */
class RequestConfiguration(val tagForChildDirectedTreatment: Int = -1, val tagForUnderAgeOfConsent: Int = -1)

class RequestConfigurationParcel(configuration: RequestConfiguration)

class InitializationCallback(private val manager: MobileAdsSettingManager) {

    fun onInitializationComplete() = synchronized(manager.lock) {
        manager.isInitialized = true
        manager.isInitializing = false
    }

}

/** Completes initialization on the executor that runs it; which executor is [kind]'s to say. */
class InitializeTask(
    private val manager: MobileAdsSettingManager,
    private val context: Context,
    kind: Int
) : Runnable {

    override fun run() = manager.completeInitialization(context)

}

class ClientSingletons private constructor() {

    val flags = mapOf(AdsFlags.INIT_ON_BG_THREAD to false)

    companion object {
        val instance = ClientSingletons()
    }

}
