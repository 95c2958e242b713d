/*
 * Gson model for a course reply: result data, status and token, each null when absent.
 */
package com.pelterel.sundheebvalikaattii.model

import com.google.gson.annotations.SerializedName

data class CourseResponse(
    @SerializedName("Result")
    val result: DetailResultData?,
    @SerializedName("StatusResult")
    val statusResult: StatusResult?,
    @SerializedName("Token")
    val token: String?
)
