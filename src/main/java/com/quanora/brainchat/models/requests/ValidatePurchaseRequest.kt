/*
 * A Gson body sending a user id together with a purchase's sku and token under snake_case keys.
 */
package com.quanora.brainchat.models.requests

import com.google.gson.annotations.SerializedName

data class ValidatePurchaseRequest(
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("sku")
    val sku: String,
    @SerializedName("token")
    val token: String
)
