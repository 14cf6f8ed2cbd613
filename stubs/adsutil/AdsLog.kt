// Stand-in for the mobile-ads client's logger (an ad service, not rebuilt here).
package adsutil

import android.util.Log

object AdsLog {

    fun debug(message: String) = Log.d("Ads", message)

    fun warning(message: String, e: Throwable) = Log.w("Ads", message, e)

    fun error(message: String, e: Throwable) = Log.e("Ads", message, e)

}
