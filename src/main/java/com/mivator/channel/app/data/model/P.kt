package com.mivator.channel.app.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * H5 调用原生时携带的参数
 * @param t 关闭页面时回传给上一页的结果
 * @param dataRouterName 数据看板 tab 路由名
 * @param anchor 页面锚点
 * @param hide 是否隐藏（首页今日概况）
 * @param reRequest 是否重新请求（路由、权限列表）
 * @param fileUrl 下载文件地址
 * @param fileName 下载文件名
 */
data class P(
    @Expose @SerializedName("t") val t: String? = null,
    @Expose @SerializedName("dataRouterName") val dataRouterName: String? = null,
    @Expose @SerializedName("anchor") val anchor: String? = null,
    @Expose @SerializedName("hide") val hide: Boolean? = null,
    @Expose @SerializedName("reRequest") val reRequest: Boolean? = null,
    @Expose @SerializedName("fileUrl") val fileUrl: String? = null,
    @Expose @SerializedName("fileName") val fileName: String? = null
)
