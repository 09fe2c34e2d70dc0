package com.mivator.channel.app.data.model

/**
 * 首页消息需要刷新（EVENT_HOME_MSG_RELOAD）
 * @param code 触发刷新的消息等级
 */
data class HomeMsgReloadEventModel(val code: Int = 0)
