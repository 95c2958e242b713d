/*
 * Gson model that wraps the UserList object in a profile result.
 */
package com.pelterel.sundheebvalikaattii.model

import com.google.gson.annotations.SerializedName

data class ProfileResultData(
    @SerializedName("UserList")
    val userList: UserList
)
