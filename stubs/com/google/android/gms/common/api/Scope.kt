// Stand-in for a sign-in scope (a sign-in service, not rebuilt here).
package com.google.android.gms.common.api

data class Scope(val uri: String)
