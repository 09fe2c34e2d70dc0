/*
 * Forwards an H5 reject-friend call to the view, logging it first, then passing args and callback
 * unchanged to rejectFriend.
 */
package com.mivator.channel.app.widget.x5

import unnamed.JsCallback

/**
 * 拒绝添加朋友
 */
class RejectFriendHandler(private val view: X5WebPreView) : (String?, JsCallback?) -> Unit {
    override fun invoke(args: String?, callback: JsCallback?) {
        view.showLog("H5调用拒绝添加好友")
        view.rejectFriend(args, callback)
    }
}
