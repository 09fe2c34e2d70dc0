package com.mivator.channel.app.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 推送消息里某一端（client）的点击事件：targetPage 为点击消息本身的目标，btns 为按钮
 */
data class PushEventModelItem(
    @Expose @SerializedName("client") var client: String? = "",
    @Expose @SerializedName("targetPage") var targetPage: PushEventModelTargetItem? = null,
    @Expose @SerializedName("btns") var btns: ArrayList<PushEventModelTargetItem>? = arrayListOf()
)
