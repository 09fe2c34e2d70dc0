package com.mivator.channel.app.data.emums

import com.mivator.channel.app.app.constant.ConfigCacheUtil

/**
 * 推送消息类型及其默认打开的 H5 列表页（NOTICE 的地址后接消息类型）
 */
enum class PushTypeEnum(val code: Int, private val path: String) {
    /** 任务 */
    TASK(1, "/#/message/task"),

    /** 公告 */
    ANNOUNCE(2, "/#/message/announce"),

    /** 通知 */
    NOTICE(3, "/#/message/list?type=");

    /** 当前环境下的页面地址 */
    val url: String
        get() = ConfigCacheUtil.env.baseWebUrl + path
}
