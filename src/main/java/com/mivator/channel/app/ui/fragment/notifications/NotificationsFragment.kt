/*
 * Hosts the messages tab as a bridge web page whose URL is the router entry matching the MSG menu;
 * that URL is kept in url for later reloads. initView binds the toolbar, builds a LoadSir wrapper,
 * loads the page and subscribes to badge-change events for the fragment's lifecycle. Reload events
 * request the same URL again with a fresh timestamp parameter, and the toolbar's clean icon tells
 * the page to mark all messages read.
 */
package com.mivator.channel.app.ui.fragment.notifications

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ThreadUtils
import com.mivator.channel.app.R
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.app.ext.callH5
import com.mivator.channel.app.app.ext.reloadWebView
import com.mivator.channel.app.app.ext.wrapWithLoadSir
import com.mivator.channel.app.data.emums.H5ChannelHandlerEnum
import com.mivator.channel.app.data.emums.HomeMenuEnum
import com.mivator.channel.app.databinding.FragmentNotificationsBinding
import com.mivator.channel.app.ui.base.BaseWebFragment
import com.mivator.channel.app.widget.jsBridge.BridgeWebView
import com.jeremyliao.liveeventbus.LiveEventBus

class NotificationsFragment : BaseWebFragment<NotificationModel, FragmentNotificationsBinding>() {

   private var url = ""
    override fun layoutId(): Int = R.layout.fragment_notifications

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // The toolbar and the data binding each get their own NotificationsClickWeb instance. The
        // icon view is made visible with the clean icon because that icon acts as the
        // mark-all-read button.
        mDatabind.toolbarContainer.setHandler(NotificationsClickWeb())
                .also { mDatabind.setClick(NotificationsClickWeb()) }
            .also {
                mDatabind.toolbarContainer.iconView.visibility = View.VISIBLE
                mDatabind.toolbarContainer.iconView.setImageDrawable(ContextCompat.getDrawable(requireContext(),R.drawable.ic_msg_clean))
            }
            .also{
                mDatabind.setViewModel(mViewModel)
            }


        //从路由中拿到tabs
        val routerList = ConfigCacheUtil.instance.getRouterList()
        if (!routerList.isNullOrEmpty()) {
            //找到"消息"主页
            val routerModel = routerList.find { it.name == HomeMenuEnum.MSG.routerDes}
            url = routerModel?.path?:""
        } else {
            url = ""
        }

        loadsir = mDatabind.wbMenuNotifications.wrapWithLoadSir {
            showLoading()
            reloadWebView(requireContext(),webView(), url, loadsir)
            ThreadUtils.runOnUiThreadDelayed({ dismissLoading() }, 500)
        }

        reloadWebView(requireContext(),webView(), url, loadsir)

        //是否更新消息上面的 badge 数据
        LiveEventBus
            .get<Boolean>("EVENT_MSG_BADGE_CHANGED")
            .observe(this) {
                msgBadgeChanged(it)
            }
    }

    /**
     * Only a true payload calls the page's MSG_BADGE_CHANGED handler; false or null is ignored.
     */
    private fun msgBadgeChanged(it: Boolean?) {
        if (it==true){
            //callHandler 的一方，指定的注册的handler
            webView().callH5(H5ChannelHandlerEnum.MSG_BADGE_CHANGED.handlerName) { }
        }

    }

    /**
     * The timestamp makes each reload URL different. For example, "h/msg" becomes
     * "h/msg?timeSpan=123" and "h/msg?a=1" becomes "h/msg?a=1&timeSpan=123", while an empty url
     * yields just "?timeSpan=123".
     */
    override fun webReloadEvent() {
        val chatTime = System.currentTimeMillis()
        val spanUrl = "timeSpan=$chatTime"
        jsWebLoadUrl(
            if (url.contains("?")) {
                "$url&$spanUrl"
            } else {
                "$url?$spanUrl"
            }
        )
    }

    override fun webView(): BridgeWebView {
       return mDatabind.wbMenuNotifications
    }

    inner class NotificationsClickWeb:WebViewActionHandler(){
        // 标题栏的图标是右上角的清除图标（ic_msg_clean）
        override fun onIconClick() = channelShopTopRightClick()

        /**
         * Runs the base handler first, then asks the page to mark all messages read.
         */
        override fun channelShopTopRightClick() {
            super.channelShopTopRightClick()
            val hche = H5ChannelHandlerEnum.MSG_ALL_READ
            showLog("全部已读 handlerName ${hche.handlerName}")
            webView().callH5(hche.handlerName) { }
        }

    }

}
