/*
 * Maps the same JSON keys as AssignCourseItem, but reads CurrentVideoWatchedMin as a String and
 * declares VideoTitle and Remarks non-null.
 */
package com.pelterel.sundheebvalikaattii.model

import com.google.gson.annotations.SerializedName

/**
 * Gson's string reader also accepts a JSON number for CurrentVideoWatchedMin and keeps its text,
 * and a missing or null key still yields null despite the non-null types.
 */
data class AssignModel(
    @SerializedName("AssignId") val assignId: Int,
    @SerializedName("AssignDate") val assignDate: String,
    @SerializedName("StudentId") val studentId: Int,
    @SerializedName("CourseId") val courseId: Int,
    @SerializedName("CourseName") val courseName: String,
    @SerializedName("CurrentSubCourseId") val currentSubCourseId: Int,
    @SerializedName("SubCourseName") val subCourseName: String,
    @SerializedName("CurrentVideoId") val currentVideoId: Int,
    @SerializedName("CurrentVideoWatchedMin") val currentVideoWatchedMin: String,
    @SerializedName("VideoTitle") val videoTitle: String,
    @SerializedName("Remarks") val remarks: String,
    @SerializedName("ExpiryDate") val expiryDate: String,
    @SerializedName("AssignedBy") val assignedBy: String,
    @SerializedName("Flag") val flag: String
)
