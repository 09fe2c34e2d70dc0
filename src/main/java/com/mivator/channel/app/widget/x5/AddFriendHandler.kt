/*
 * Forwards an H5 add-friend call to the view, logging it first, then passing args and callback
 * unchanged.
 */
package com.mivator.channel.app.widget.x5

import unnamed.JsCallback

/**
 * 添加好友
 */
class AddFriendHandler(private val view: X5WebPreView) : (String?, JsCallback?) -> Unit {
    override fun invoke(args: String?, callback: JsCallback?) {
        view.showLog("H5调用添加好友")
        view.sendAddFriendRequest(args, callback)
    }
}
