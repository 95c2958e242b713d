/*
 * Holds the API version string, which may be absent from the JSON.
 */
package com.pelterel.sundheebvalikaattii.model

import com.google.gson.annotations.SerializedName

data class VersionInfo(
        @SerializedName("ApiVersion") val apiVersion: String?
)
