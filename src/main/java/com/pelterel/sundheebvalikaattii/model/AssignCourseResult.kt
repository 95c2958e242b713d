/*
 * Holds the assigned course list, null when the key is missing.
 */
package com.pelterel.sundheebvalikaattii.model

import com.google.gson.annotations.SerializedName

data class AssignCourseResult(
    @SerializedName("assignCourse") val assignCourse: List<AssignCourseItem>?
)
