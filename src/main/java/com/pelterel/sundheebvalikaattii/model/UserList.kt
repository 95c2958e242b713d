/*
 * Describes one student's account record as Gson maps it from JSON, including contact details,
 * login credentials and device id.
 */
package com.pelterel.sundheebvalikaattii.model

import com.google.gson.annotations.SerializedName

/**
 * Only notificationId is nullable, so every other key is expected in the JSON; flag stays a raw
 * string.
 */
data class UserList(
        @SerializedName("StudentId") val studentId: Int,
        @SerializedName("StudentName") val studentName: String,
        @SerializedName("EmailId") val emailId: String,
        @SerializedName("MobileNo") val mobileNo: String,
        @SerializedName("DeviceId") val deviceId: String,
        @SerializedName("UserName") val userName: String,
        @SerializedName("Password") val password: String,
        @SerializedName("Address") val address: String,
        @SerializedName("NotificationId") val notificationId: String?,
        @SerializedName("Flag") val flag: String
)
