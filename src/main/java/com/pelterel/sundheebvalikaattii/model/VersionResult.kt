/*
 * Nests the optional VersionInfo object under the JSON "VersionInfo" key.
 */
package com.pelterel.sundheebvalikaattii.model

import com.google.gson.annotations.SerializedName

data class VersionResult(
        @SerializedName("VersionInfo") val versionInfo: VersionInfo?
)
