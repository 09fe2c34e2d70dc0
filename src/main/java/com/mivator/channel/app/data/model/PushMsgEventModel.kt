package com.mivator.channel.app.data.model

/**
 * 收到需要在页面上弹出的推送消息（EVENT_PUSH_MSG）
 */
data class PushMsgEventModel(val msgModel: JPushMsgModel)
