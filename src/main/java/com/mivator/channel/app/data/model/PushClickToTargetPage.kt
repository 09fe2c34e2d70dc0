package com.mivator.channel.app.data.model

/**
 * 点击推送消息后要打开的页面（EVENT_PUSH_CLICK）
 * @param item 目标页面
 * @param msg 推送消息
 */
data class PushClickToTargetPage(val item: PushEventModelTargetItem?, val msg: JPushMsgModel)
