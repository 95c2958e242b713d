/*
 * Links a student id to a device id, with an optional document-print flag, for Gson.
 */
package com.pelterel.sundheebvalikaattii.model

import com.google.gson.annotations.SerializedName

data class StudentInfo(
        @SerializedName("StudentId") val studentId: Int,
        @SerializedName("DeviceId") val deviceId: String,
        @SerializedName("DocumentPrint") val documentPrint: Boolean?
)
