/*
 * Wraps a reply holding an optional course result, a status and a token, each nullable when
 * absent.
 */
package com.pelterel.sundheebvalikaattii.model

import com.google.gson.annotations.SerializedName

data class AssignCourseResponse(
    @SerializedName("Result") val result: AssignCourseResult?,
    @SerializedName("StatusResult") val statusResult: StatusResult?,
    @SerializedName("Token") val token: String?
)
