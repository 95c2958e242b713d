/*
 * Maps one assigned-course record from JSON through Gson, where each @SerializedName key, not the
 * property name, is the wire name.
 */
package com.pelterel.sundheebvalikaattii.model

import com.google.gson.annotations.SerializedName

/**
 * Dates stay unparsed strings, and Gson does not enforce Kotlin nullability, so the non-null
 * fields can still hold null when their keys are missing.
 */
data class AssignCourseItem(
    @SerializedName("AssignId") val assignId: Int,
    @SerializedName("AssignDate") val assignDate: String,
    @SerializedName("StudentId") val studentId: Int,
    @SerializedName("CourseId") val courseId: Int,
    @SerializedName("CourseName") val courseName: String,
    @SerializedName("CurrentSubCourseId") val currentSubCourseId: Int,
    @SerializedName("SubCourseName") val subCourseName: String,
    @SerializedName("CurrentVideoId") val currentVideoId: Int,
    @SerializedName("CurrentVideoWatchedMin") val currentVideoWatchedMin: Int?,
    @SerializedName("VideoTitle") val videoTitle: String?,
    @SerializedName("Remarks") val remarks: String?,
    @SerializedName("ExpiryDate") val expiryDate: String,
    @SerializedName("AssignedBy") val assignedBy: String,
    @SerializedName("Flag") val flag: String
)
