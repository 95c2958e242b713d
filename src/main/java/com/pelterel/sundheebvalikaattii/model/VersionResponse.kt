/*
 * Wraps version data, status and token; every field is nullable, so any may be missing.
 */
package com.pelterel.sundheebvalikaattii.model

import com.google.gson.annotations.SerializedName

data class VersionResponse(
        @SerializedName("Result") val result: VersionResult?,
        @SerializedName("StatusResult") val statusResult: StatusResult?,
        @SerializedName("Token") val token: String?
)
