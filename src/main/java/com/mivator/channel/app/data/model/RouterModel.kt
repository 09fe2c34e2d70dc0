package com.mivator.channel.app.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 菜单路由：name 为菜单名，path 为 H5 页面路径，children 为子菜单
 */
data class RouterModel(
    @Expose @SerializedName("name") var name: String? = "",
    @Expose @SerializedName("path") var path: String? = "",
    @Expose @SerializedName("children") var children: ArrayList<RouterModel>? = arrayListOf(),
    @Expose @SerializedName("hidden") var hidden: Boolean? = false,
    @Expose @SerializedName("perms") var perms: String? = "",
    @Expose @SerializedName("orderNum") var orderNum: Int? = 0
)
