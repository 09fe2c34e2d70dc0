package com.mivator.channel.app.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 员工角色
 */
data class Role(
    @Expose @SerializedName("roleCode") val roleCode: String? = "",
    @Expose @SerializedName("roleName") val roleName: String? = ""
)
