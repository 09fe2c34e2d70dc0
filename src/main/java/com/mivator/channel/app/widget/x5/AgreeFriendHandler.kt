/*
 * Forwards an H5 accept-friend call to the view, logging it first, then passing args and callback
 * unchanged to agreeFriend.
 */
package com.mivator.channel.app.widget.x5

import unnamed.JsCallback

/**
 * 同意添加好友
 */
class AgreeFriendHandler(private val view: X5WebPreView) : (String?, JsCallback?) -> Unit {
    override fun invoke(args: String?, callback: JsCallback?) {
        view.showLog("H5调用同意添加好友")
        view.agreeFriend(args, callback)
    }
}
