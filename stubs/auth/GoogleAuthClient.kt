// Stand-in for the Google sign-in client (a sign-in service, not rebuilt here). It holds no real
// accounts, so signing out has nothing to end.
package auth

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

class GoogleAuthClient(val context: Context, val options: GoogleSignInOptions) {

    /** The sign-in implementation, counted from 1; 4 picks the default sign-in intent. */
    fun implementation() = 4

    /**
     * Only logs; the real client signs out.
     */
    fun signOut() = SignInIntents.log.debug("signOut()")

}
