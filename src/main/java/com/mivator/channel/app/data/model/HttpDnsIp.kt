package com.mivator.channel.app.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * HTTP-DNS 解析结果：域名及其 IP 列表
 */
data class HttpDnsIp(
    @Expose @SerializedName("host") var host: String? = "",
    @Expose @SerializedName("ips") var ips: ArrayList<String>? = arrayListOf()
)
