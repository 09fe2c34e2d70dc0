/*
 * A plain two-value enum with no fields; callers branch on which constant they hold.
 */
package com.mivator.channel.jlibrary.state

/**
 * 应用类型：决定部分页面参数（如隐私政策页的 type）
 */
enum class AppTypeEnum {
    /** 默认类型 */
    DEFAULT,
    COTTI
}
