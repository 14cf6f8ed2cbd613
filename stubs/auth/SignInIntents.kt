// Stand-in for the sign-in intent builder and its logger (a sign-in service, not rebuilt here).
package auth

import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

object SignInIntents {

    val log = Logger("GoogleSignIn")

    /** The sign-in Intent for [options], aimed at this app. */
    fun create(context: Context, options: GoogleSignInOptions): Intent =
        Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
            .setPackage(context.packageName)
            .putExtra("scopes", options.scopes.map { it.uri }.toTypedArray())

    class Logger(private val tag: String) {
        fun debug(message: String) = Log.d(tag, message)
    }

}
