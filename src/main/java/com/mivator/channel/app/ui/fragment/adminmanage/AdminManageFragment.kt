/*
 * Hosts a bridge web view for the admin management page. Its URL comes from the cached router
 * list, matched by the ADMINMAMAGE menu name. lazyLoadData sets up the title handler, the data
 * binding, a LoadSir retry, pull-to-refresh and a refresh-state listener, and then loads the page.
 * The web view reports whether pull-to-refresh should be enabled.
 */
package com.mivator.channel.app.ui.fragment.adminmanage

import com.blankj.utilcode.util.ThreadUtils
import com.mivator.channel.app.R
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.app.ext.reloadWebView
import com.mivator.channel.app.app.ext.setupRefreshLayout
import com.mivator.channel.app.app.ext.wrapWithLoadSir
import com.mivator.channel.app.data.emums.HomeMenuEnum
import com.mivator.channel.app.databinding.FragmentAdminManagementBinding
import com.mivator.channel.app.ui.base.BaseWebFragment
import com.mivator.channel.app.widget.jsBridge.BridgeWebView
import com.mivator.channel.jlibrary.network.Error
import unnamed.ContextUtil
import unnamed.FragmentToast

class AdminManageFragment : BaseWebFragment<AdminModel, FragmentAdminManagementBinding>() {
    private var url: String = ""


    override fun layoutId(): Int = R.layout.fragment_admin_management
    override fun lazyLoadData() {
        super.lazyLoadData()
        mDatabind.mainTitle.setHandler(WebViewActionHandler())

        mDatabind.setAdmin(mViewModel)
        // If no route matches, url is empty and that empty value is still passed to reloadWebView.
        url = ConfigCacheUtil.getRouterList()
            ?.find { it.name == HomeMenuEnum.ADMINMAMAGE.routerDes }?.path ?: ""
        //状态页配置

        loadsir = mDatabind.rootLayout.wrapWithLoadSir {
            // The retry hides the loading view after a fixed 500 ms delay, not when the page
            // finishes loading.
            showLoading()
            requireContext().reloadWebView(webView(), url, loadsir = loadsir)
            ThreadUtils.runOnUiThreadDelayed({
                dismissLoading()
            }, 500)
        }
        // When there is no network, a toast is shown instead of reloading. finishRefresh runs in
        // both cases.
        mDatabind.srlAdminWeb.setupRefreshLayout(autoRefresh = true,
            onRefresh = {
                if (ContextUtil.isNetworkConnected(requireContext())) {
                    jsWebReLoad()
                } else {
                    FragmentToast.showToast(this@AdminManageFragment, Error.NETWORK_ERROR.value)
                }
                mDatabind.srlAdminWeb.finishRefresh()
            }
        )
        // The web view's refresh-state callback turns pull-to-refresh on or off.
        webView()?.setRefreshStateListener {
            mDatabind.srlAdminWeb.setEnableRefresh(it)
        }
        // The initial load runs after loadsir is assigned, so reloadWebView receives it.
        requireContext().reloadWebView(webView(), url, loadsir = loadsir)
    }


    override fun webView(): BridgeWebView? {
        return mDatabind.wbMenuAdmin
    }


}
