/*
 * Describes one item in the drawer's "mine" list: a name, an optional tag, and an action code.
 */
package com.mivator.channel.app.ui.activity.drawer.model

import android.view.View

/**
 * 侧边栏“我的”列表的一项
 * @param name 名称
 * @param tagText 右侧标签，为空时不显示
 * @param type 点击后的动作
 */
class MineItemModel(
    val name: String,
    val tagText: String = "",
    val type: Int = 0
) {
    /**
     * The default type 0 matches none of these constants.
     */
    companion object {
        const val TYPE_SWITCH_SUBJECT = 1
        const val TYPE_CHECK_UPDATE = 2
        const val TYPE_LOGOUT = 3
    }

    /**
     * An empty tag gives GONE and anything else gives VISIBLE; for example "" hides the tag and
     * "NEW" shows it.
     */
    fun visible(): Int = if (tagText.isEmpty()) View.GONE else View.VISIBLE
}
