/*
 * Defines the pages of the home screen's bottom menu. Each page ties together a view id, three
 * icon resources, a default visibility flag, the simple class name of its fragment and a route
 * label. The companion turns route labels back into constants and lists the labels of the pages
 * that HomeMenuProvider supplies. convertToModel copies a constant into a HomeBottomMenuModel for
 * display.
 */
package com.mivator.channel.app.data.emums

import android.text.TextUtils
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import com.mivator.channel.app.R
import com.mivator.channel.app.data.model.HomeBottomMenuModel
import com.mivator.channel.app.ui.fragment.adminmanage.AdminManageFragment
import com.mivator.channel.app.ui.fragment.bizmanage.BizManageFragment
import com.mivator.channel.app.ui.fragment.contact.ContactFragment
import com.mivator.channel.app.ui.fragment.home.HomeFragment
import com.mivator.channel.app.ui.fragment.notifications.NotificationsFragment
import unnamed.HomeMenuProvider

/**
 * 主页底部菜单
 * @param id 页面ID
 * @param icon 默认图标
 * @param iconHigh 高亮图片
 * @param iconDrawable 根据状态切换亮度等；
 * @param simName 类名
 * @param routerDes 路由名
 */
enum class HomeMenuEnum(
    @IdRes val id: Int,
    @DrawableRes val icon: Int,
    @DrawableRes val iconHigh: Int,
    @DrawableRes val iconDrawable: Int,
    val visible: Boolean,
    val simName: String,
    val routerDes: String
) {

    HOME(
        R.id.navigation_home,
        R.mipmap.ic_menu_home,
        R.mipmap.ic_menu_home_high,
        R.drawable.selector_menu_home,
        true,
        HomeFragment::class.java.simpleName,
        "首页"
    ),

    MSG(
        R.id.navigation_notifications,
        R.mipmap.ic_menu_msg,
        R.mipmap.ic_menu_msg_high,
        R.drawable.selector_menu_msg,
        true,
        NotificationsFragment::class.java.simpleName,
        "消息"
    ),

    /**
     * CONTACT, ADMINMAMAGE and BIZMANAGE start with visible set to false, unlike HOME and MSG.
     */
    CONTACT(
        R.id.navigation_contact,
        R.mipmap.ic_menu_contact,
        R.mipmap.ic_menu_contact_high,
        R.drawable.selector_menu_contact,
        false,
        ContactFragment::class.java.simpleName,
        "通讯录"
    ),

    ADMINMAMAGE(
        R.id.navigation_admin,
        R.mipmap.ic_menu_admin,
        R.mipmap.ic_menu_admin_high,
        R.drawable.selector_menu_admin,
        false,
        AdminManageFragment::class.java.simpleName,
        "行政管理"
    ),

    BIZMANAGE(
        R.id.navigation_data,
        R.mipmap.ic_menu_biz,
        R.mipmap.ic_menu_biz_high,
        R.drawable.selector_menu_biz,
        false,
        BizManageFragment::class.java.simpleName,
        "业务管理"
    );

    companion object {

        /**
         * Labels come from HomeMenuProvider.getPages(), not from values(), so the list follows
         * whatever pages that provider returns, in its order.
         */
        fun getRouterDesList(): List<String> {
            return HomeMenuProvider.getPages().map {
                it.routerDes
            }
        }

        /**
         * Null or empty input returns null at once. Otherwise every constant is scanned in
         * declaration order, whether visible or not, and the first exact label match wins: "消息"
         * gives MSG, while an unknown label gives null.
         */
        fun findByRouterDes(routerDes: String?): HomeMenuEnum? {
            if (TextUtils.isEmpty(routerDes)) {
                return null
            }
            for (menu in HomeMenuEnum.values()) {
                if (menu.routerDes == routerDes) {
                    return menu
                }
            }
            return null
        }
    }

    /**
     * simpleName receives the enum name, such as HOME, and menuName receives the fragment class
     * name, such as HomeFragment. The visible flag is not passed on.
     */
    fun convertToModel(): HomeBottomMenuModel {
        return HomeBottomMenuModel(
            id,
            icon,
            iconHigh,
            iconDrawable,
            simpleName = name,
            menuName = simName,
            routerDes = routerDes
        )
    }
}
