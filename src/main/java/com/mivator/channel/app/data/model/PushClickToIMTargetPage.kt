package com.mivator.channel.app.data.model

/**
 * 点击 IM 推送消息（EVENT_IM_PUSH_CLICK）
 */
data class PushClickToIMTargetPage(val im: JPushImMsgModel?)
