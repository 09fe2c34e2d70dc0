package com.mivator.channel.app.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 调试用的各 tab 页面地址（非正式环境可在调试页设置）
 */
data class X5UrlModel(
    @Expose @SerializedName("homeUrl") var homeUrl: String? = "",
    @Expose @SerializedName("homeMineUrl") var homeMineUrl: String? = "",
    @Expose @SerializedName("homeFunctionUrl") var homeFunctionUrl: String? = "",
    @Expose @SerializedName("dashBoardUrl") var dashBoardUrl: String? = "",
    @Expose @SerializedName("dataUrl") var dataUrl: String? = "",
    @Expose @SerializedName("dataUrl2") var dataUrl2: String? = "",
    @Expose @SerializedName("dataUrl3") var dataUrl3: String? = "",
    @Expose @SerializedName("dataUrl4") var dataUrl4: String? = "",
    @Expose @SerializedName("msgUrl") var msgUrl: String? = "",
    @Expose @SerializedName("mineUrl") var mineUrl: String? = "",
    @Expose @SerializedName("customUrl") var customUrl: String? = ""
)
