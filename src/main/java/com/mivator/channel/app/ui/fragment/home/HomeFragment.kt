/*
 * Hosts the home tab as a bridge web page whose URL comes from the cached router entry matching
 * the HOME menu. initView sets up pull-to-refresh, a LoadSir retry wrapper and the first load, and
 * assigns loadsir before reloadWebView receives it. The loading overlay shown at start is hidden
 * in webLoadFinished, and each resume posts an update-check event.
 */
package com.mivator.channel.app.ui.fragment.home

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ThreadUtils
import com.mivator.channel.app.R
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.app.ext.reloadWebView
import com.mivator.channel.app.app.ext.setupRefreshLayout
import com.mivator.channel.app.app.ext.showNoNetwork
import com.mivator.channel.app.app.ext.wrapWithLoadSir
import com.mivator.channel.app.data.emums.HomeMenuEnum
import com.mivator.channel.app.databinding.FragmentHomeBinding
import com.mivator.channel.app.ui.base.BaseWebFragment
import com.mivator.channel.app.widget.jsBridge.BridgeWebView
import com.mivator.channel.jlibrary.network.Error
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.BaseView
import unnamed.ContextUtil
import unnamed.ChannelSession

class HomeFragment : BaseWebFragment<HomeModel, FragmentHomeBinding>() {

    override fun layoutId(): Int = R.layout.fragment_home

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mDatabind.loadingView.visibility = View.VISIBLE

        mDatabind.toolbarContainer.setHandler(WebViewActionHandler())
        mDatabind.setViewModel(mViewModel)

        val swipeBackLayout = mDatabind.srlHome

        // When online, the spinner is closed and the page is reloaded. When offline, the network
        // error is shown instead. Either way finishRefresh is called, so the spinner never stays
        // open.
        swipeBackLayout.setupRefreshLayout(true, onRefresh = {
            if (ContextUtil.isNetworkAvailable(requireContext())) {
                mDatabind.srlHome.finishRefresh()
                jsWebReLoad()
            } else {
                with(BaseView.instance) { this@HomeFragment.showError(Error.NETWORK_ERROR.value) }
                mDatabind.srlHome.finishRefresh()
            }

        })

        // WebView 刷新状态变化时同步给刷新控件
        webView().setRefreshStateListener { state ->
            mDatabind.srlHome.setEnableRefresh(state)
        }

        //从路由中拿到tabs
        val routerList = ConfigCacheUtil.instance.getRouterList()
        // Stays empty when the router list is null or empty or has no HOME entry, so the first
        // load then receives an empty URL.
        var url = ""
        if (!routerList.isNullOrEmpty()) {
            //找到首页
            val routerModel = routerList.find { it.name == HomeMenuEnum.HOME.routerDes }
            url = routerModel?.path?:""
        }
        //加载Sir
        loadsir = mDatabind.srlHome.wrapWithLoadSir {
                // Retry from the LoadSir page reloads the same URL. The loading dialog is
                // dismissed after a fixed 500 ms, not when the page finishes loading.
                showLoading()
                reloadWebView(requireContext(),webView(), url, loadsir)
                ThreadUtils.runOnUiThreadDelayed({ dismissLoading() }, 500)

        }
        reloadWebView(requireContext(),webView(), url, loadsir)

    }


    private fun doCheckUpdate(){
        LiveEventBus
            .get<Boolean>("EVENT_CHECK_UPDATE")
            .post(false)
    }

    override fun onResume() {
        super.onResume()
        doCheckUpdate()

    }
    /**
     * Acts only while the WebView has no URL yet. Unlike initView, it falls back to the session
     * default path instead of an empty string when the HOME entry or its path is missing.
     */
    fun uploadRouteUrl(){
        if (TextUtils.isEmpty(webView().url)){
            //从路由中拿到tabs
            val routerList = ConfigCacheUtil.instance.getRouterList()
            var url = ChannelSession.instance.getDefaultPath()
            if (!routerList.isNullOrEmpty()) {
                //找到首页
                val routerModel = routerList.find { it.name == HomeMenuEnum.HOME.routerDes }
                if (routerModel != null) {
                    url = routerModel.path?: ChannelSession.instance.getDefaultPath()
                }
            }

            reloadWebView(requireContext(),webView(), url, loadsir)

        }
    }
    override fun webLoadFinished() {
        super.webLoadFinished()
        mDatabind.loadingView.visibility = View.GONE
    }

    /**
     * When offline, the LoadSir no-network state is shown and nothing is loaded. A null URL is
     * loaded as an empty string.
     */
    override fun jsWebLoadUrl(url: String?) {
        if (!ContextUtil.isNetworkAvailable(context())){
            loadsir.showNoNetwork()
        } else {
            webView().loadUrl(url?:"")
        }
    }
 

    override fun webView(): BridgeWebView {
      return  mDatabind.wbMenuHome
    }

    override fun webViewBgColor(): Int {
        return resources.getColor(R.color.white)
    }
}
