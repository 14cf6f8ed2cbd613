// Stand-in for the OneSignal push service, which can't be had here: it keeps the context, the app
// id and the tags it is given, in memory, and sends nothing.
package com.onesignal

import android.content.Context

object OneSignal {

    var context: Context? = null
        private set

    var appId: String? = null
        private set

    val tags = HashMap<String, String>()

    fun initWithContext(context: Context) {
        this.context = context.applicationContext
    }

    fun setAppId(appId: String) {
        this.appId = appId
    }

    fun sendTag(key: String, value: String) {
        tags[key] = value
    }

    /**
     * Does nothing in this stub, while OneSignal's shows the user the push-notification permission
     * prompt.
     */
    fun promptForPushNotifications(fallbackToSettings: Boolean, handler: Any?) = Unit

}
