package com.mivator.channel.app.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * H5 发起支付的参数
 * @param channel 支付渠道，见 PayChannel
 * @param payInfo 支付串
 */
data class ToPayInfo(
    @Expose @SerializedName("channel") val channel: Int? = null,
    @Expose @SerializedName("payInfo") val payInfo: String? = null
)
