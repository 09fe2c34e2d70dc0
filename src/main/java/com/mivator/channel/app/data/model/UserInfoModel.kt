package com.mivator.channel.app.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 登录用户信息：登录接口返回 account、token，用户信息接口补全其余字段
 */
data class UserInfoModel(
    @Expose @SerializedName("account") var account: String? = "",
    @Expose @SerializedName("token") var token: String = "",
    @Expose @SerializedName("mobile") var mobile: String? = "",
    @Expose @SerializedName("mainSubjectMdCode") var mainSubjectMdCode: Long? = null,
    @Expose @SerializedName("emp") var emp: Emp? = null
)
