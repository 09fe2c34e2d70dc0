package com.mivator.channel.app.data.emums

/**
 * 页面顶部标题栏样式
 */
enum class ActionBarEnum {
    /** 全屏，无标题栏 */
    ACTION_WINDOW_FULL,

    /** 只留状态栏占位，无标题栏 */
    ACTION_UNABLE,

    /** 只显示标题 */
    ACTION_TITLE,

    /** 显示返回键和标题 */
    ACTION_NAVIGATION
}
