/*
 * Shows one data page in a web view, built from a base url passed as a fragment argument plus auth
 * and shop query parameters. The view model comes from a provider built on activity(), so the shop
 * it reads is not owned by this fragment alone. The page loads on the first onVisible while the
 * lifecycle is STARTED, and that same call starts forwarding network state changes. A tab switch
 * event records an anchor, which is appended to the url the next time the page url is built.
 */
package com.mivator.channel.app.ui.fragment.data

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ThreadUtils
import com.mivator.channel.app.R
import com.mivator.channel.app.app.ext.reloadWebView
import com.mivator.channel.app.app.ext.wrapWithLoadSir
import com.mivator.channel.app.data.emums.ActionBarEnum
import com.mivator.channel.app.data.model.DataTabSwitchEventModel
import com.mivator.channel.app.databinding.FragmentDataChildBinding
import com.mivator.channel.app.ui.base.BaseFragment
import com.mivator.channel.app.ui.base.BaseWebFragment
import com.mivator.channel.app.utils.UserHelper
import com.mivator.channel.app.widget.jsBridge.BridgeWebView
import com.mivator.channel.jlibrary.network.manager.NetworkStateManager
import unnamed.AppConfig
import unnamed.getVmClazz

class DataChildFragment : BaseWebFragment<DataModel, FragmentDataChildBinding>() {

    companion object {
        fun newInstance(param1: String, param2: Int): DataChildFragment {
            val fragment = DataChildFragment()
            val args = Bundle()
            args.putString("param_url", param1)
            args.putInt("param_index", param2)
            fragment.arguments = args
            return fragment
        }
    }

    override lateinit var mViewModel: DataModel

    private var url: String = ""

    private var index: Int = -1

    private var anchorId = ""

    private var isFirstShow = true

    /**
     * Always adds a query part, using & when the url already has one. For example, a/b becomes
     * a/b?token=… and a/b?x=1 becomes a/b?x=1&token=…. Shop parameters are skipped only when the
     * shop mdCode is exactly -1; a null shop model passes the check, giving nodeType null-null and
     * an empty shopMdCode.
     */
    private fun urlFormat(url: String): String {
        var authStr = "token=${UserHelper.instance.getToken()}"
        authStr += "&brandMdCode=${AppConfig.instance.getConfig().getBrandMdCode()}"
        if (mViewModel.curShopModel.value?.mdCode != -1L) {
            authStr += "&nodeType=${mViewModel.curShopModel.value?.franchiseType}-${mViewModel.curShopModel.value?.operationMode}"
            authStr += "&shopMdCode=${mViewModel.curShopModel.value?.uploadMdCode() ?: ""}"
        }
        return url + (if (url.contains("?")) "&" else "?") + authStr
    }

    override fun dataTabSwitchEvent(event: DataTabSwitchEventModel?) {
        super.dataTabSwitchEvent(event)
        // A null event or anchor clears the anchor to an empty string.
        anchorId = event?.anchor ?: ""
    }

    override fun layoutId(): Int = R.layout.fragment_data_child

    override fun initView(savedInstanceState: Bundle?) {
        // Assigned before super.initView, so it is already initialized when the base initView
        // runs.
        mViewModel =
            ViewModelProvider(activity()).get(getVmClazz(this))
        actionBarType(ActionBarEnum.ACTION_WINDOW_FULL)
        super.initView(savedInstanceState)
        mDatabind.setClick(DataChildClickProxy())

        arguments?.let {
            url = it.getString("param_url") ?: ""
            index = it.getInt("param_index", -1)
        }
    }

    override fun lazyLoadData() {

        mDatabind.setViewModel(mViewModel)

        var targetUrl = urlFormat(url)
        // A plain & is right here because urlFormat has already added a query part.
        if (!TextUtils.isEmpty(anchorId)) {
            targetUrl += "&anchorId=$anchorId"
        }

        // The retry keeps the targetUrl built in this call, so later anchor changes do not reach
        // it.
        loadsir = mDatabind.dataChildLayout.wrapWithLoadSir {
            showLoading()
            requireContext().reloadWebView(webView(), targetUrl, loadsir)
            ThreadUtils.runOnUiThreadDelayed(Runnable { dismissLoading() }, 500L)
        }
        // 懒加载数据
        if (TextUtils.isEmpty(webView().getUrl())) {
            // Loads only when the web view has no url yet, so a page already on screen is not
            // reloaded.
            requireContext().reloadWebView(webView(), targetUrl, loadsir)
        }
    }

    override fun onVisible() {
        synchronized(isFirstShow as Any) {
            // From here lazyLoadData runs at most once, and only while the state is exactly
            // STARTED. isFirstShow is already false when the observer below is added, so every
            // network state it receives is forwarded.
            if (lifecycle.currentState == Lifecycle.State.STARTED && isFirstShow) {
                isFirstShow = false
                lazyLoadData()
                NetworkStateManager.instance.stateLiveData.observeInFragment(this) { state ->
                    if (!isFirstShow) {
                        onNetworkStateChanged(state)
                    }
                }
            }
        }

    }

    override fun webView(): BridgeWebView = mDatabind.wbMenuData

    inner class DataChildClickProxy : BaseFragment<DataModel, FragmentDataChildBinding>.FragmentCallback() {

    }
}
