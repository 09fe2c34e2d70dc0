/*
 * Opens a friend's profile page for an H5 call, using the raw argument as the uid. The network and
 * IM login checks must pass first, and the reply is always empty.
 */
package com.mivator.channel.app.widget.x5

import unnamed.DeviceUtils

// 跳转到个人信息
class FriendInfoHandler(private val view: X5WebPreView) : (String?) -> String? {
    override fun invoke(uid: String?): String? {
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
        view.showLog("当前跳转个人信息的UID===$uid")
        view.gotoFriendInfoPage(uid)
        return ""
    }
}
