/*
 * Gson model that wraps the AssignModels list of assigned sub-course entries.
 */
package com.pelterel.sundheebvalikaattii.model

import com.google.gson.annotations.SerializedName

data class DetailResult(
    @SerializedName("AssignModels")
    val assignModels: List<AssignModelDetail>?
)
