/*
 * Hosts a tab bar and a ViewPager2 of business-management pages built from the cached router list.
 * refreshView finds the router entry named for BIZMANAGE, filters its children by hidden flag and
 * permission, stores them in menuList and rebuilds the pager through initTab. It then attaches the
 * tab listener and shows the empty or success state. This fragment has no WebView of its own.
 */
package com.mivator.channel.app.ui.fragment.bizmanage

import android.os.Bundle
import com.blankj.utilcode.util.ThreadUtils
import com.mivator.channel.app.R
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.app.ext.showEmpty
import com.mivator.channel.app.app.ext.wrapWithLoadSir
import com.mivator.channel.app.data.emums.HomeMenuEnum
import com.mivator.channel.app.data.model.RouterModel
import com.mivator.channel.app.databinding.FragmentBizManagementBinding
import com.mivator.channel.app.ui.base.BaseWebFragment
import com.mivator.channel.app.widget.jsBridge.BridgeWebView
import com.google.android.material.tabs.TabLayoutMediator
import unnamed.ChannelSession

class BizManageFragment : BaseWebFragment<BizModel, FragmentBizManagementBinding>() {

    /**
     * Overwritten in onCreate from the FRAGMENT_TAB_POSITION argument.
     */
    var tabPosition = 3
    var menuList = mutableListOf<RouterModel>()

    private fun initTab(dataList: List<RouterModel>) {
        // childFragmentManager can only be used while the fragment is attached.
        if (!isAdded) return
        // 重建删除原有碎片
        childFragmentManager.apply {
            var ft = beginTransaction()
            for (fragment in fragments) {
                ft.remove(fragment)
            }
            // The commit is synchronous, so all old child pages are gone before the new adapter is
            // set below.
            ft.commitNowAllowingStateLoss()
            // 重建ViewPager
            mDatabind.viewPager.apply {
                adapter = ViewPagerAdapter(this@BizManageFragment, dataList)
                // Mediator flags are autoRefresh true and smoothScroll false. Each tab title is
                // the name of the RouterModel at its position.
                TabLayoutMediator(mDatabind.tabLayout, this, true, false) { tab, position ->
                    tab.text = dataList[position].name
                }.attach()
            }
        }
    }

    private fun initTabSet() {
        mDatabind.tabLayout.setOnTabSelectedListener(TabSelectedListener())
    }

    private fun isMainFlag(): Boolean {
        val model = ChannelSession.instance.getCurrentSubject()
        // True only when the current subject's mdCode equals the user's mainSubjectMdCode and its
        // subjectType contains 20. A null subject gives false.
        return model?.mdCode == ConfigCacheUtil.instance.getUserInfo()?.mainSubjectMdCode && model?.subjectType?.contains(20) == true
    }

    private fun refreshView() {
        // If no matching entry exists, menuList keeps its previous contents and the tabs are not
        // rebuilt.
        ConfigCacheUtil.instance.getRouterList()?.toMutableList()?.firstOrNull { it.name == HomeMenuEnum.BIZMANAGE.routerDes }
            ?.let { models ->
                //如果获取到了数据，再进行下面的操作
                menuList.clear()
                // orderNum is set to each child's original index before filtering, including
                // children that are dropped. A null children list yields no tabs.
                menuList.addAll(models.children?.filterIndexed { i, it ->
                    it.orderNum = i
                    // A child is kept unless hidden, and children whose perms contain
                    // "build-store:home" are kept only when isMainFlag is true.
                    it.hidden != true && (it.perms == null || it.perms?.contains("build-store:home") != true || isMainFlag())
                } ?: arrayListOf())
                this@BizManageFragment.initTab(menuList)
            }
        initTabSet()
        showNoPermissionView()
    }

    private fun showNoPermissionView() {
        try {
            // Empty tabs show the empty view after 500 ms, and otherwise the success state shows
            // immediately.
            if (menuList.isEmpty()) ThreadUtils.runOnUiThreadDelayed({
                loadsir.showEmpty()
            }, 500) else loadsir.showSuccess()
        } catch (e: Exception) {
            this@BizManageFragment
                .showErrLog(e.toString())
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mDatabind.mainTitle.setHandler(WebViewActionHandler())
        mDatabind.clickProxy = mViewModel

        // Swiping is disabled, so pages change only through the tabs, and up to 5 pages on each
        // side stay alive.
        mDatabind.viewPager.isUserInputEnabled = false
        mDatabind.viewPager.offscreenPageLimit = 5
        // Must be set before refreshView, because showNoPermissionView uses loadsir. The retry
        // does nothing.
        loadsir = mDatabind.relativeDataLayout.wrapWithLoadSir { }

        refreshView()
    }

    override fun layoutId(): Int {
        return R.layout.fragment_biz_management
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires an Int stored under FRAGMENT_TAB_POSITION.
        tabPosition = arguments?.getSerializable("FRAGMENT_TAB_POSITION") as Int
    }

    override fun webView(): BridgeWebView? {
        return null
    }
}
