/*
 * Opens the group-creation screen from H5 once the network and IM login checks pass. Args are
 * ignored and the reply is always an empty string.
 */
package com.mivator.channel.app.widget.x5

import unnamed.ActivityIntents
import unnamed.DeviceUtils

// 创建群组
class CreateGroupHandler(private val view: X5WebPreView) : (String?) -> String? {
    override fun invoke(args: String?): String? {
        // 网络检测
        if (!DeviceUtils.isNetworkConnected(view.context())) {
            view.showToast("网络连接错误，请检查网络")
            return ""
        }
        // 判断IM
        if (!view.isImOnline()) {
            view.showToast("请先登录IM后再试")
            return ""
        }
        view.context().startActivity(ActivityIntents.getGroupCreateIntent(view.context(), 0, null, "", null))
        return ""
    }
}
