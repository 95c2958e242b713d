/*
 * Wraps a list of assign models with its status; the token may be absent.
 */
package com.pelterel.sundheebvalikaattii.model

import com.google.gson.annotations.SerializedName

data class SubCourseResponse(
        @SerializedName("Result") val result: SubCourseResult,
        @SerializedName("StatusResult") val statusResult: StatusResult,
        @SerializedName("Token") val token: String?
)
