/*
 * A Gson request body pairing a user id with the message history, sent as a messages array of
 * role/content objects.
 */
package com.quanora.brainchat.models.requests

import com.quanora.brainchat.models.MessageModel

import com.google.gson.annotations.SerializedName

data class CompletationRequest(
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("messages")
    val messages: List<MessageModel>,
)
