/*
 * Carries only a Flag string, null when the reply omits it.
 */
package com.pelterel.sundheebvalikaattii.model

import com.google.gson.annotations.SerializedName

data class AssignCourseStatus(
    @SerializedName("Flag") val flag: String?
)
