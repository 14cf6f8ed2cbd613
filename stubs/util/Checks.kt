// Stand-in for the consent and sign-in libraries' argument check.
package util

object Checks {

    fun <T> checkNotNull(value: T?): T = value ?: throw NullPointerException("null reference")

}
