/*
 * Holds two flags: whether chat is clear and whether logged in.
 */
package state

data class SettingsState(val isChatClear: Boolean, val isLoggedIn: Boolean)
