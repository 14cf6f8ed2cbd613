// Stand-in for the Google sign-in client (a sign-in service, not rebuilt here). It holds no real
// accounts, so signing out has nothing to end.
package auth

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

class GoogleAuthClient(val a: Context, val d: GoogleSignInOptions) {

    /** The sign-in mode; 4 picks the default sign-in intent. */
    fun f() = 4

    /** Signs out. */
    fun e() = j_2.a.a("signOut()")

}
