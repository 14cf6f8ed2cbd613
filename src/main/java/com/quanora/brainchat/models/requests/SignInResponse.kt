/*
 * A Gson-mapped sign-in reply carrying the user id and email plus an is_premium flag.
 */
package com.quanora.brainchat.models.requests

import com.google.gson.annotations.SerializedName

data class SignInResponse(
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("is_premium")
    val isPremium: Boolean,
)
