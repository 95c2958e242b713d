/*
 * Holds the assign models read from the JSON "AssignModels" array.
 */
package com.pelterel.sundheebvalikaattii.model

import com.google.gson.annotations.SerializedName

data class SubCourseResult(
        @SerializedName("AssignModels") val assignModels: List<AssignModel>
)
