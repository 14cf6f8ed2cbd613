/*
 * Immutable value holding only whether a user is logged in.
 */
package states

data class LoginState(val isLoggedIn: Boolean)
