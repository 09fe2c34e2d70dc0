package com.mivator.channel.app.data.model

/**
 * 切换首页底部菜单（EVENT_MENU_TAB_SWITCH）
 * @param menuRouterName 菜单路由名
 */
data class MenuTabSwitchEventModel(val menuRouterName: String)
