/*
 * Gson model for a course result: the video list, watch details and assignment status.
 */
package com.pelterel.sundheebvalikaattii.model

import com.google.gson.annotations.SerializedName

/**
 * VideowatchDetails is typed Any?, so Gson returns its raw parsed form.
 */
data class DetailResultData(
    @SerializedName("courseVideoLists")
    val courseVideoLists: List<CourseVideo>?,
    @SerializedName("VideowatchDetails")
    val videowatchDetails: Any?,
    @SerializedName("AssignCourseStatus")
    val assignCourseStatus: AssignCourseStatus?
)
