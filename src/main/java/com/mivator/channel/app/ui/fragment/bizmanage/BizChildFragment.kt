/*
 * Shows one web page in a BridgeWebView inside a pull-to-refresh layout. newInstance stores the
 * URL in the arguments, initView reads it, and the page loads only on the first visible, STARTED
 * showing, through onVisible and lazyLoadData. A tab-switch event can set an anchor that is
 * appended to the URL if it arrives before that load. The load-state wrapper's retry reloads the
 * page, and the WebView decides whether pull-to-refresh is enabled.
 */
package com.mivator.channel.app.ui.fragment.bizmanage

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import com.blankj.utilcode.util.ThreadUtils
import com.mivator.channel.app.R
import com.mivator.channel.app.app.ext.reloadWebView
import com.mivator.channel.app.app.ext.setupRefreshLayout
import com.mivator.channel.app.app.ext.wrapWithLoadSir
import com.mivator.channel.app.data.emums.ActionBarEnum
import com.mivator.channel.app.data.model.BaseShopTopViewModel
import com.mivator.channel.app.data.model.DataTabSwitchEventModel
import com.mivator.channel.app.databinding.LayoutBaseBizBinding
import com.mivator.channel.app.ui.base.BaseWebFragment
import com.mivator.channel.app.widget.jsBridge.BridgeWebView
import com.mivator.channel.jlibrary.network.Error
import com.mivator.channel.jlibrary.network.manager.NetworkStateManager
import unnamed.BaseView
import unnamed.ContextUtil

/**
 * 子Tab Fragment,只加载bridgeWebView
 */
class BizChildFragment : BaseWebFragment<BaseShopTopViewModel, LayoutBaseBizBinding>() {

    /**
     * Empty until initView reads it from the "param_url" argument.
     */
    private var url = ""
    /**
     * Anchor from the latest tab-switch event; an empty value means no anchorId parameter is
     * added.
     */
    private var anchorId = ""
    private var isFirstShow = true

    companion object {
        /**
         * Stores the URL under "param_url", the key initView reads back.
         */
        fun newInstance(param1: String): BizChildFragment {
            val fragment = BizChildFragment()
            val args = Bundle()
            args.putString("param_url", param1)
            fragment.arguments = args
            return fragment
        }
    }
    override fun dataTabSwitchEvent(it: DataTabSwitchEventModel?) {
        super.dataTabSwitchEvent(it)
        // A null event or null anchor resets the anchor to empty.
        anchorId = it?.anchor ?: ""
    }

    override fun initView(savedInstanceState: Bundle?) {
        actionBarType(ActionBarEnum.ACTION_WINDOW_FULL)
        super.initView(savedInstanceState)
        arguments?.let {
            url = it.getString("param_url") ?: ""
        }
    }

    override fun layoutId(): Int {
        return R.layout.layout_base_biz
    }

    override fun lazyLoadData() {
        mDatabind.clickProxy = mViewModel
        var targetUrl = urlFormat(url)
        if (!TextUtils.isEmpty(anchorId)) {
            // The anchor is added with "&", so "page?a=1" with anchor "x" becomes
            // "page?a=1&anchorId=x".
            targetUrl += "&anchorId=$anchorId"
        }
        // The retry lambda reloads the page with the same targetUrl and hides the loading view
        // after a fixed 500 ms, not when the page finishes.
        loadsir = mDatabind.srlBaseBiz.wrapWithLoadSir {
            showLoading()
            reloadWebView(requireContext(), webView(), targetUrl, loadsir)
            ThreadUtils.runOnUiThreadDelayed({
                dismissLoading()
            }, 500)
        }
        // Reloads only when the network is connected and otherwise shows the network error.
        // finishRefresh runs in both cases, so the spinner stops at once.
        mDatabind.srlBaseBiz.setupRefreshLayout(true, onRefresh = {
            if (ContextUtil.isNetworkConnected(requireContext())) {
                jsWebReLoad()
            } else {
                BaseView.instance.showError(
                    this@BizChildFragment,
                    Error.NETWORK_ERROR.getValue()
                )
            }
            mDatabind.srlBaseBiz.finishRefresh()
        })
        // Lets the page's own refresh-state callback turn pull-to-refresh on or off.
        webView().setRefreshStateListener {
            mDatabind.srlBaseBiz.setEnableRefresh(it)
        }
        // WebView尚未加载过url时直接加载
        if (TextUtils.isEmpty(webView().url)) {
            reloadWebView(requireContext(), webView(), targetUrl, loadsir)
        }
    }

    override fun onVisible() {
        synchronized(isFirstShow as Any) {
            // isFirstShow is cleared before loading, so later onVisible calls never repeat
            // lazyLoadData or add a second network observer.
            if (lifecycle.currentState == Lifecycle.State.STARTED && isFirstShow) {
                isFirstShow = false
                lazyLoadData()
                NetworkStateManager.instance.stateLiveData.observe(this) {
                    if (!isFirstShow) {
                        onNetworkStateChanged(it)
                    }
                }
            }
        }
    }

    override fun webView(): BridgeWebView {
        return mDatabind.wbBaseBiz
    }

    // region 自定义变量处理
    private fun urlFormat(url: String): String {
        // Returns url unchanged. lazyLoadData passes the URL through here before adding the
        // anchor.
        return url
    }
    //endregion
}
