/*
 * Gson binds one video record, which ties a video to its course and sub-course by id and name.
 */
package com.pelterel.sundheebvalikaattii.model

import com.google.gson.annotations.SerializedName

/**
 * All properties are nullable, so a missing JSON key comes back as null. Each SerializedName is
 * needed because the JSON keys start with capitals and the Kotlin names do not.
 */
data class CourseVideo(
    @SerializedName("VideoId")
    val videoId: Int?,
    @SerializedName("CourseId")
    val courseId: Int?,
    @SerializedName("CourseName")
    val courseName: String?,
    @SerializedName("SubCourseId")
    val subCourseId: Int?,
    @SerializedName("SubCourseName")
    val subCourseName: String?,
    @SerializedName("VideoSno")
    val videoSno: Int?,
    @SerializedName("VideoTitle")
    val videoTitle: String?,
    @SerializedName("VideoDescription")
    val videoDescription: String?,
    @SerializedName("VideoFile")
    val videoFile: String?,
    @SerializedName("Flag")
    val flag: String?
)
