/*
 * Logs the H5 card payload, passes it to sendFriendCard, and returns an empty string.
 */
package com.mivator.channel.app.widget.x5

/**
 * 发送联系人卡片
 */
class SendFriendCardHandler(private val view: X5WebPreView) : (String?) -> String? {
    override fun invoke(args: String?): String? {
        view.showLog("选择发送个人信息的卡片$args")
        view.sendFriendCard(args)
        return ""
    }
}
