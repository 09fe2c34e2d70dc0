package com.mivator.channel.app.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 推送附加字段（notificationExtras）
 * @param env 消息所属环境名，与当前环境不一致时忽略
 * @param type 消息类型，10000 为 IM 消息
 * @param message 业务消息
 * @param imMessage IM 消息
 */
data class JPushModel(
    @Expose @SerializedName("env") var env: String? = "",
    @Expose @SerializedName("type") var type: Int = 0,
    @Expose @SerializedName("message") var message: JPushMsgModel = JPushMsgModel(),
    @Expose @SerializedName("imMessage") var imMessage: JPushImMsgModel? = null
)
