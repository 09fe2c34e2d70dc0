/*
 * Hosts the contact tab as a web page inside a bridge web view, loading the path found in the
 * cached menu routes. initData subscribes to an app-wide reload event and forwards it to the page
 * as an H5 call. lazyLoadData then sets up, in order, the top bar, the load-state retry,
 * pull-to-refresh and the first page load. Top-bar taps reach ContactClickProxy, which allows
 * adding a contact or searching only after an IM login check and otherwise shows a fixed toast.
 */
package com.mivator.channel.app.ui.fragment.contact

import android.content.Intent
import com.blankj.utilcode.util.ThreadUtils
import com.mivator.channel.app.R
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.app.ext.callH5
import com.mivator.channel.app.app.ext.reloadWebView
import com.mivator.channel.app.app.ext.setupRefreshLayout
import com.mivator.channel.app.app.ext.wrapWithLoadSir
import com.mivator.channel.app.data.emums.H5ChannelHandlerEnum
import com.mivator.channel.app.data.emums.HomeMenuEnum
import com.mivator.channel.app.data.model.BaseShopTopViewModel
import com.mivator.channel.app.data.model.HomeContactNewEventModel
import com.mivator.channel.app.databinding.FragmentContactBinding
import com.mivator.channel.app.im.logic.search.SearchMainActivity
import com.mivator.channel.app.ui.base.BaseWebFragment
import com.mivator.channel.app.utils.NavigationUtil
import com.mivator.channel.app.widget.jsBridge.BridgeWebView
import com.mivator.channel.jlibrary.network.Error
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.ChannelSession
import unnamed.ContextUtil
import unnamed.ImClient
import unnamed.LogUtil
import unnamed.TipHelper
import unnamed.ToastHelper

class ContactFragment : BaseWebFragment<BaseShopTopViewModel, FragmentContactBinding>() {

    override fun layoutId(): Int = R.layout.fragment_contact

    override fun initData() {
        super.initData()

        // Observed with this fragment as the lifecycle owner. The event payload is ignored: each
        // event only triggers the IM_CONTACT_NEW_PUSH handler, and nothing happens when the web
        // view is null.
        LiveEventBus.get<HomeContactNewEventModel>("EVENT_HOME_MSG_RELOAD").observe(this) {
            webView()?.let {
                it.callH5(H5ChannelHandlerEnum.IM_CONTACT_NEW_PUSH.handlerName) {
                    // the H5 response is not used
                }
            }
        }
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        mDatabind.topBar.setClick(ContactClickProxy())
        mDatabind.setViewModel(mViewModel)

        // 通讯录 tab 的页面地址来自菜单路由；retry 与首次加载是同一调用
        val url = ConfigCacheUtil.getRouterList()?.find { it.name == HomeMenuEnum.CONTACT.routerDes }?.path ?: ""
        // Retry callback for the load-state wrapper. It reloads the same url and hides the loading
        // indicator after a fixed 500 ms, not when the page finishes loading.
        loadsir = mDatabind.contactLayout.wrapWithLoadSir {
            showLoading()
            requireContext().reloadWebView(webView(), url, loadsir)
            ThreadUtils.runOnUiThreadDelayed(Runnable { dismissLoading() }, 500L)
        }

        mDatabind.srlContactWeb.run {
            setupRefreshLayout(
                enableRefresh = true,
                onRefresh = {
                    if (ContextUtil.isNetworkAvailable(requireContext())) {
                        jsWebReLoad()
                    } else {
                        TipHelper.instance.showError(this@ContactFragment, Error.NETWORK_ERROR.value)
                    }
                    mDatabind.srlContactWeb.finishRefresh()
                }
            )
        }
        // Pull-to-refresh is turned on or off by the state the web view reports, so the page
        // decides when the gesture is allowed.
        webView()?.setRefreshStateListener {
            mDatabind.srlContactWeb.setEnableRefresh(it)
        }

        // Runs after loadsir is assigned, so the first load reports into the same wrapper that the
        // retry uses.
        requireContext().reloadWebView(webView(), url, loadsir)
    }

    override fun webView(): BridgeWebView? = mDatabind.contactWebView

    inner class ContactClickProxy : BaseWebFragment<BaseShopTopViewModel, FragmentContactBinding>.WebViewActionHandler() {
        fun addContact() {
            LogUtil.log("onAddContact")
            // Adding a contact checks ImClient login, while search checks ChannelSession. Both
            // fall back to the same toast.
            if (ImClient.getInstance().isLogin()) {
                NavigationUtil.instance.openWebPage(
                    activity(),
                    ConfigCacheUtil.instance.getEnv().baseWebUrl + "/#/address-book/out-contact/search",
                    false, ""
                )
            } else {
                ToastHelper.instance.showToast("\u8bf7\u5148\u767b\u5f55IM\u540e\u518d\u8bd5")
            }
        }

        fun search() {
            LogUtil.log("onSearch")
            if (ChannelSession.instance.isImLogin()) {
                val intent = Intent(context, SearchMainActivity::class.java)
                startActivity(intent)
            } else {
                ToastHelper.instance.showToast("\u8bf7\u5148\u767b\u5f55IM\u540e\u518d\u8bd5")
            }
        }
    }
}
