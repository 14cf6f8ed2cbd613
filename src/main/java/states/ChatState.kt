/*
 * Value snapshot of the chat's text, premium, welcome and streaming flags.
 */
package states

data class ChatState(
    val message: String,
    val userIsPremium: Boolean,
    val isGeneratingWelcomeMessage: Boolean,
    val isStreaming: Boolean
)
