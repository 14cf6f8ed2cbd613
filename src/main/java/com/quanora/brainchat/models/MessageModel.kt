/*
 * Holds one chat message as a role and text, which Gson maps to role and content. Role is a plain
 * string, so nothing limits it to the companion's four values.
 */
package com.quanora.brainchat.models

import com.google.gson.annotations.SerializedName

data class MessageModel(
    @SerializedName("role")
    val role: String,
    @SerializedName("content")
    val content: String,
) {
    companion object {
        const val ROLE_USER = "user"
        const val ROLE_ASSISTANT = "assistant"
        const val ROLE_ERROR = "error"
        const val ROLE_NO_MESSAGES_LEFT = "noMessagesLeft"
    }
}
