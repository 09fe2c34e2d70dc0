package com.mivator.channel.app.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 首页消息统计
 * @param unreadCount 未读消息数
 */
data class TabMsgModel(
    @Expose @SerializedName("unreadCount") var unreadCount: Int? = 0
)
