package com.mivator.channel.app.data.model

/**
 * 数据页需要刷新（EVENT_DATA_REFRESH）
 * @param routerDes 所在菜单的路由名
 */
data class DataRefreshEventModel(val routerDes: String)
