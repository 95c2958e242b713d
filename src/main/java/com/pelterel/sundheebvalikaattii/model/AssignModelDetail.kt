/*
 * Gson binds one assigned sub-course entry from its JSON keys to nullable properties.
 */
package com.pelterel.sundheebvalikaattii.model

import com.google.gson.annotations.SerializedName

data class AssignModelDetail(
    @SerializedName("SubCourseId")
    val subCourseId: Int?,
    @SerializedName("CourseId")
    val courseId: Int?,
    @SerializedName("SubCourseName")
    val subCourseName: String?
)
