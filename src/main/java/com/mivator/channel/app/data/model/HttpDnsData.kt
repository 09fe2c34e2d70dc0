package com.mivator.channel.app.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * HTTP-DNS 批量解析接口的返回
 */
data class HttpDnsData(
    @Expose @SerializedName("dns") var dns: ArrayList<HttpDnsIp> = arrayListOf()
)
