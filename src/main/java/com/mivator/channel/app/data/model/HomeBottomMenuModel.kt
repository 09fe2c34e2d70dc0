package com.mivator.channel.app.data.model

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes

/**
 * 首页底部菜单
 * @param simpleName 菜单枚举名
 * @param menuName 页面（Fragment）类名，ActivityViewPagerAdapter 据此创建页面
 * @param routerDes 路由名
 */
data class HomeBottomMenuModel(
    @IdRes val id: Int,
    @DrawableRes val icon: Int,
    @DrawableRes val iconHigh: Int,
    @DrawableRes val iconDrawable: Int,
    val simpleName: String = "",
    val menuName: String = "",
    val routerDes: String = "",
    var orderNum: Int = 0
) {
    /** 页面类名 */
    val simName: String
        get() = menuName
}
