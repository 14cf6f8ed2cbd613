/*
 * A Gson body sending a user id and email under the user_id and email keys.
 */
package com.quanora.brainchat.models.requests

import com.google.gson.annotations.SerializedName

data class SignInRequest(
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("email")
    val email: String,
)
