package com.mivator.channel.app.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 版本更新信息
 * @param forceType 2 为强制更新
 * @param msg 更新说明，多条以换行分隔
 * @param buildVersion 版本号
 * @param address 安装包下载地址
 * @param cancelDate 用户取消更新的日期（本地记录）
 */
data class AppUpdateInfoModel(
    @Expose @SerializedName("forceType") var forceType: Int? = null,
    @Expose @SerializedName("msg") var msg: String? = "",
    @Expose @SerializedName("buildVersion") var buildVersion: String? = "",
    @Expose @SerializedName("address") var address: String? = "",
    @Expose @SerializedName("cancelDate") var cancelDate: String? = ""
)
