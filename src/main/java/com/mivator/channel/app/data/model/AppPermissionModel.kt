package com.mivator.channel.app.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 当前账号的权限标识列表
 */
data class AppPermissionModel(
    @Expose @SerializedName("permissions") var permissions: ArrayList<String>? = arrayListOf()
)
