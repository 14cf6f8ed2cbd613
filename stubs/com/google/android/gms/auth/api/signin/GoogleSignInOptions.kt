// Stand-in for the sign-in options (a sign-in service, not rebuilt here): the scopes and flags of
// a sign-in request, which LoginViewModel reads.
package com.google.android.gms.auth.api.signin

import android.accounts.Account
import com.google.android.gms.common.api.Scope

class GoogleSignInOptions(
    version: Int,
    val scopes: ArrayList<Scope>,
    val account: Account?,
    val idTokenRequested: Boolean,
    val serverAuthCodeRequested: Boolean,
    val forceCodeForRefreshToken: Boolean,
    val serverClientId: String?,
    val hostedDomain: String?,
    extensionMap: Map<Int, Any>,
    val logSessionId: String?
) {

    val extensions = ArrayList(extensionMap.values)

    class Builder(private val options: GoogleSignInOptions) {

        private val scopes = HashSet(options.scopes)

        fun requestEmail() = apply { scopes.add(SCOPE_EMAIL) }

        // Keeps every scope as given, while the public builder drops the games-lite scope when the
        // full games scope is also requested.
        fun build() = with(options) {
            GoogleSignInOptions(
                3, ArrayList(this@Builder.scopes), account, idTokenRequested, serverAuthCodeRequested,
                forceCodeForRefreshToken, serverClientId, hostedDomain, toExtensionMap(extensions), logSessionId
            )
        }

    }

    companion object {
        val SCOPE_EMAIL = Scope("email")
        val SCOPE_OPEN_ID = Scope("openid")
        val SCOPE_GAMES_LITE = Scope("https://www.googleapis.com/auth/games_lite")
        val SCOPE_GAMES = Scope("https://www.googleapis.com/auth/games")
        val DEFAULT_SIGN_IN =
            GoogleSignInOptions(3, arrayListOf(Scope("profile")), null, false, false, false, null, null, HashMap(), null)

        /** The extensions by their index. */
        fun toExtensionMap(extensions: List<Any>) = HashMap<Int, Any>().apply { extensions.forEachIndexed(::put) }
    }

}
