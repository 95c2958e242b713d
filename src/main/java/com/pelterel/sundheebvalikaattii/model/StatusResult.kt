/*
 * Pairs a status description with a numeric code, mapped from JSON by Gson.
 */
package com.pelterel.sundheebvalikaattii.model

import com.google.gson.annotations.SerializedName

data class StatusResult(
        @SerializedName("Description") val description: String,
        @SerializedName("Code") val code: Int
)
