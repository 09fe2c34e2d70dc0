/*
 * Shows the session's mine URL in a bridge WebView, with a back button and a mark-all-read button.
 * When offline, or when showErrorPage is called, the WebView loads the bundled MineDef.html asset
 * instead.
 */
package com.mivator.channel.app.ui.fragment.notifications

import android.os.Bundle
import com.mivator.channel.app.R
import com.mivator.channel.app.app.ext.callH5
import com.mivator.channel.app.data.emums.H5ChannelHandlerEnum
import com.mivator.channel.app.databinding.ActivityNatificationsBinding
import com.mivator.channel.app.ui.base.BaseWebActivity
import com.mivator.channel.app.widget.jsBridge.BridgeWebView
import unnamed.ChannelSession
import unnamed.ContextUtil
import unnamed.LogUtil

class NotificationsActivity : BaseWebActivity<NotificationModel, ActivityNatificationsBinding>() {

    override fun layoutId(): Int = R.layout.activity_natifications

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        jsWebLoadUrl(ChannelSession.instance.getMineUrl())
        // Asks the H5 page, through the MSG_ALL_READ bridge handler, to mark every message read.
        // The reply callback is empty, so the page's answer is ignored.
        mDatabind.tvStatus.setOnClickListener {
            //全部已读

            val hche = H5ChannelHandlerEnum.MSG_ALL_READ
            showLog("全部已读 handlerName ${hche.handlerName}")
            webView().callH5(hche.handlerName) { }
        }
        mDatabind.tvBack.setOnClickListener { finish() }
    }

    override fun showErrorPage() {
        webView().loadUrl("file:///android_asset/MineDef.html")
    }

    override fun jsWebLoadUrl(url: String?) {
        LogUtil.debug("jsWebLoadUrl drawer mine $url")

        // The network is checked once per call, so a page requested while offline stays on the
        // asset until something loads it again.
        if (!ContextUtil.isNetworkAvailable(context())){
            webView().loadUrl("file:///android_asset/MineDef.html")
        } else {
            webView().loadUrl(url?:"")
        }

    }

  

    override fun webView(): BridgeWebView  = mDatabind.wbNotificationView


}
