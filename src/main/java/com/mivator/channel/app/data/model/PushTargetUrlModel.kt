package com.mivator.channel.app.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 推送消息类型对应的落地页地址
 * @param msgLabelCode 消息类型
 * @param url 落地页地址
 */
data class PushTargetUrlModel(
    @Expose @SerializedName("msgLabelCode") val msgLabelCode: Long = 0L,
    @Expose @SerializedName("url") val url: String = ""
)
