/*
 * Gson model for the profile reply: user list, status and an optional token.
 */
package com.pelterel.sundheebvalikaattii.model

import com.google.gson.annotations.SerializedName

data class ProfileResponse(
    @SerializedName("Result")
    val result: ProfileResultData,
    @SerializedName("StatusResult")
    val statusResult: StatusResult,
    @SerializedName("Token")
    val token: String?
)
