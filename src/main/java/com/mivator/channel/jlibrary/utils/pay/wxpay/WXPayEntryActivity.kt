/*
 * Receives callback intents from the WeChat SDK and hands each one to the WeChatPay api, which
 * calls back through onResp and onReq. Response code and error text are forwarded to WeChatPay
 * before the activity closes.
 */
package com.mivator.channel.jlibrary.utils.pay.wxpay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import unnamed.WeChatPay
import unnamed.WxEventHandler
import unnamed.WxRequest
import unnamed.WxResponse

/**
 * note : 微信支付该页面由于回调所继承的微信api
 */

class WXPayEntryActivity : Activity(),
    WxEventHandler {
    override fun onResp(baseResp: WxResponse) {
        // Only responses whose type is 5 reach onPayResult and finish the activity. Others are
        // ignored and the activity stays open.
        if (baseResp.type == 5) {
            if (WeChatPay.getInstance(this) == null) {
                return
            }
            if (baseResp.errStr != null) {
                Log.e("weiXinPay", "errStr=" + baseResp.errStr)
            }
            WeChatPay.getInstance(this)?.onPayResult(baseResp.errCode, baseResp.errStr)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a WeChatPay instance there is nothing to dispatch to, so the activity closes at
        // once.
        if (WeChatPay.getInstance(this) == null) {
            finish()
            return
        }
        WeChatPay.getInstance(this)?.api?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Keeps getIntent in step with the newest intent before it is handled.
        setIntent(intent)
        if (WeChatPay.getInstance(this) == null) {
            return
        }
        WeChatPay.getInstance(this)?.api?.handleIntent(intent, this)
    }

    override fun onReq(request: WxRequest?) {

    }
}
