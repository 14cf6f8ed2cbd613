// Stand-in for the billing client's logger (a billing service, not rebuilt here).
package com.google.android.gms.internal.play_billing

import android.util.Log

object p_2 {

    fun d(tag: String, message: String) = Log.d(tag, message)

    fun e(tag: String, message: String) = Log.w(tag, message)

}
