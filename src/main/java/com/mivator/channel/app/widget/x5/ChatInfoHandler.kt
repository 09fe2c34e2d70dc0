/*
 * Opens a one-to-one chat screen for an H5 request once the network and IM login checks pass.
 * Every path returns an empty string, so failures show only as toasts.
 */
package com.mivator.channel.app.widget.x5

import org.json.JSONObject
import unnamed.ActivityIntents
import unnamed.DeviceUtils

// 打开单聊
class ChatInfoHandler(private val view: X5WebPreView) : (String?) -> String? {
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
        // Null args skip navigation. optString gives an empty string for a missing userUid or
        // userName, so the intent can carry empty values.
        args?.let {
            val jsonObject = JSONObject(it)
            val userUid = jsonObject.optString("userUid")
            val userName = jsonObject.optString("userName")
            view.context()
                .startActivity(
                    ActivityIntents.getFriendChattingIntent(
                        view.context(),
                        userUid,
                        userName,
                    )
                )
        }
        return ""
    }
}
