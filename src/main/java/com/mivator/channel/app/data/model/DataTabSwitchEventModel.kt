package com.mivator.channel.app.data.model

/**
 * 数据看板 tab 切换事件（EVENT_DATA_TAB_SWITCH / EVENT_DATA_TAB_SWITCH_NATIVE）
 * @param dataRouterName tab 路由名
 * @param anchor 页面锚点
 */
data class DataTabSwitchEventModel(val dataRouterName: String, val anchor: String)
