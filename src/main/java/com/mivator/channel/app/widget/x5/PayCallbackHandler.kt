/*
 * Hands an H5 payment request and its callback straight to goToPay.
 */
package com.mivator.channel.app.widget.x5

import unnamed.JsCallback

/**
 * 跳转支付
 */
class PayCallbackHandler(private val view: X5WebPreView) : (String?, JsCallback?) -> Unit {
    override fun invoke(args: String?, callback: JsCallback?) {
        view.goToPay(args, callback)
    }
}
