/*
 * Wraps the login result; its StudentLists key holds a single StudentInfo object.
 */
package com.pelterel.sundheebvalikaattii.model

import com.google.gson.annotations.SerializedName

data class ResultData(
    @SerializedName("StudentLists")
    val studentLists: StudentInfo
)
