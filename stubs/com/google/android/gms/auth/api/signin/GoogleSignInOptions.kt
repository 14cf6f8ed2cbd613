// Stand-in for the sign-in options (a sign-in service, not rebuilt here): the scopes and flags of
// a sign-in request, under the field names that LoginViewModel reads.
package com.google.android.gms.auth.api.signin

import android.accounts.Account
import com.google.android.gms.common.api.Scope

class GoogleSignInOptions(
    version: Int,
    val E: ArrayList<Scope>,
    val F: Account?,
    val G: Boolean,
    val H: Boolean,
    val I: Boolean,
    val J: String?,
    val K: String?,
    extensions: Map<Int, Any>,
    val M: String?
) {

    val L = ArrayList(extensions.values)

    class Builder(private val options: GoogleSignInOptions) {

        private val scopes = HashSet(options.E)

        fun requestEmail() = apply { scopes.add(O) }

        fun build() = with(options) { GoogleSignInOptions(3, ArrayList(scopes), F, G, H, I, J, K, h(L), M) }

    }

    companion object {
        val O = Scope("email")
        val P = Scope("openid")
        val Q = Scope("https://www.googleapis.com/auth/games")
        val R = Scope("https://www.googleapis.com/auth/games_lite")
        val DEFAULT_SIGN_IN =
            GoogleSignInOptions(3, arrayListOf(Scope("profile")), null, false, false, false, null, null, HashMap(), null)

        /** The extensions by their index. */
        fun h(extensions: List<Any>) = HashMap<Int, Any>().apply { extensions.forEachIndexed(::put) }
    }

}
