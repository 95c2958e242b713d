/*
 * Gson model for the login reply: student information, status and an optional token.
 */
package com.pelterel.sundheebvalikaattii.model

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("Result")
    val result: ResultData,
    @SerializedName("StatusResult")
    val statusResult: StatusResult,
    @SerializedName("Token")
    val token: String?
)
