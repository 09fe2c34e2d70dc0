/*
 * Shows a tabbed data screen whose tabs come from the cached router tree for the chosen dashboard,
 * and rebuilds them whenever the selected shop changes. initView seeds curShopModel, and each
 * change to it runs refreshView, which loads auth info and then rebuilds dataList, the pages, the
 * tab listener and the empty or success state. Selecting a tab refreshes that page and posts
 * EVENT_DATA_TAB_SWITCH, passing on any anchor that dataTabSwitch stored beforehand. The store
 * picker returns a shop as JSON, and that shop replaces curShopModel, which triggers the same
 * refresh path.
 */
package com.mivator.channel.app.ui.fragment.data

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ThreadUtils
import com.mivator.channel.app.R
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.app.ext.showEmpty
import com.mivator.channel.app.app.ext.showEmptyMessage
import com.mivator.channel.app.app.ext.wrapWithLoadSir
import com.mivator.channel.app.data.emums.ActionBarEnum
import com.mivator.channel.app.data.emums.HomeMenuEnum
import com.mivator.channel.app.data.model.DataRefreshEventModel
import com.mivator.channel.app.data.model.DataTabSwitchEventModel
import com.mivator.channel.app.data.model.RouterModel
import com.mivator.channel.app.data.model.SubjectShopModel
import com.mivator.channel.app.databinding.FragmentDataBinding
import com.mivator.channel.app.ui.activity.shop.model.RequestShopViewModel
import com.mivator.channel.app.ui.activity.x5.X5WebActivity
import com.mivator.channel.app.ui.base.BaseWebFragment
import com.mivator.channel.app.utils.SensorUtil
import com.mivator.channel.app.widget.jsBridge.BridgeWebView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.ChannelSession
import unnamed.getVmClazz

/**
 * 数据主页
 */
class DataFragment : BaseWebFragment<DataModel, FragmentDataBinding>() {

    companion object {
        /**
         * Shared by every instance and set to the text of the tab last selected.
         */
        private var currentRouterDes: String? = null

        fun updateRouterDes(des: String?) {
            currentRouterDes = des
        }
    }
    /**
     * Registered in onCreate because result launchers must be registered before the fragment
     * starts; openStoreSelect fails if called before registration.
     */
    private lateinit var storeSelectLauncher: ActivityResultLauncher<Intent>
    /**
     * Returns null because this screen renders native tabs and has no web view of its own.
     */
    override fun webView(): BridgeWebView? {
        return null
    }

    /**
     * Holds the visible routers in tab order, so a tab's position is used directly as an index
     * into this list.
     */
    var dataList: MutableList<RouterModel> = mutableListOf()
    /**
     * Pending anchor that dataTabSwitch writes, and that onTabSelected reads once and then clears.
     */
    var anchor: String = ""

    inner class ShopSelectHandler : FragmentCallback() {
        /**
         * Puts the current shop mdCode and the employee code into the picker URL; the callback
         * registered in onCreate handles the result.
         */
        fun openStoreSelect() {
            storeSelectLauncher.launch(
                Intent(
                    activity,
                    X5WebActivity::class.java
                ).apply {
                    putExtra(
                        "url",
                        "${ChannelSession.instance.getWebBaseUrl()}?forNative=true&allShops=true&shopMdCode=${mViewModel.curShopModel.value?.mdCode}&empMdCode=${ChannelSession.instance.currentSubject?.empMdCode}"
                    )
                })
        }

    }

    /**
     * Maps a router name to a tab index: an empty name, or a name not found (indexOfFirst gives
     * -1, coerced to 0), selects the first tab. The anchor is stored only when that tab exists.
     */
    private fun dataTabSwitch(dataRouterName: String?, anchor: String?) {
        try {
            var index = 0
            if (!TextUtils.isEmpty(dataRouterName))
                index = dataList.indexOfFirst { it.name == dataRouterName }.coerceAtLeast(0)
            val tab = mDatabind.tabLayout.getTabAt(index)
            tab?.let {
                this.anchor = anchor ?: ""
                mDatabind.tabLayout.selectTab(it)
            }
        } catch (e: Exception) {
            showErrLog(e.toString())
        }
    }

    override lateinit var mViewModel: DataModel

    /**
     * Returns a one-element list only for a positive mdCode, so the -1 seeded by initView, or a
     * missing shop, gives an empty list.
     */
    private fun getAvailableShopModels(): List<SubjectShopModel> {
        val shopMdCode = mViewModel.curShopModel.value?.mdCode ?: 0L
        return if (shopMdCode > 0) {
                mutableListOf(mViewModel.curShopModel.value!!)
            } else {
                mutableListOf()
            }
    }

    /**
     * Skips when the fragment is detached, since refreshView calls this from an asynchronous
     * callback.
     */
    private fun initTab(dataList: List<RouterModel>) {
        if (!isAdded) return
        // Child pages from the previous list are removed synchronously before the new adapter is
        // set, so stale pages are not kept.
        childFragmentManager.beginTransaction().apply {
            val list = childFragmentManager.fragments
            for (frag in list) {
                remove(frag)
            }
        }.commitNowAllowingStateLoss()

        mDatabind.viewPager.adapter = ViewPagerAdapter(this, dataList)
        // The mediator is created with autoRefresh true and smoothScroll false, so tab titles
        // follow adapter changes and switching does not animate.
        TabLayoutMediator(
            mDatabind.tabLayout,
            mDatabind.viewPager,
            true,
            false
        ) { tab: TabLayout.Tab, position: Int ->
            tab.text = dataList[position].name
        }.attach()
    }

    private fun initTabSet() {
        // setOnTabSelectedListener replaces the listener set earlier by the same method, so
        // calling this on every refresh does not stack listeners.
        mDatabind.tabLayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                DataFragment.updateRouterDes(tab.text?.toString())
                val allFragments: List<Fragment?> =
                    this@DataFragment.getChildFragmentManager().getFragments()
                // Assumes the child fragment order matches the tab order; getOrNull returns null
                // when that page has not been created yet.
                val fragment = allFragments.getOrNull(tab.getPosition())
                val baseFragment =
                    if (fragment is BaseWebFragment<*, *>)
                        fragment
                    else
                        null
                if (baseFragment is DataChildFragment) {
                    baseFragment.onVisible()
                }
                // Refreshes the newly shown page for the current shop, with false as the first
                // argument, unlike the true passed by the EVENT_DATA_REFRESH handler.
                if (baseFragment != null) baseFragment.callPanelRefresh(
                    false,
                    mViewModel.curShopModel.value?.uploadMdCode()
                )

                // Only these four tab names send a tracking event; any other tab sends nothing.
                when (dataList[tab.position].name) {
                    "数据概览" -> {
                        SensorUtil.instance.trackEvent("data_overview_click")
                    }

                    "销售分析" -> {
                        SensorUtil.instance.trackEvent("data_sales_click")
                    }

                    "客户分析" -> {
                        SensorUtil.instance.trackEvent("data_customer_click")
                    }

                    "收益分析" -> {
                        SensorUtil.instance.trackEvent("data_benefit_click")
                    }
                }
                // Reads the anchor and then clears it, so a stored anchor reaches only the next
                // selection.
                val anchor = this@DataFragment.anchor
                this@DataFragment.anchor = ""
                LiveEventBus.get(
                    "EVENT_DATA_TAB_SWITCH",
                    DataTabSwitchEventModel::class.java
                ).post(
                    DataTabSwitchEventModel(
                        dataList[tab.position].name ?: "",
                        anchor
                    )
                )
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * Looks up the BIZMANAGE router, then its child named 数据, then the child named after
     * curDashBoard. When that lookup fails, dataList and the tabs keep their previous contents.
     */
    private fun refreshView() {
        RequestShopViewModel()
            .userAuthInfo(getAvailableShopModels(), mViewModel.curShopModel.value) {
                val router =
                    ConfigCacheUtil.instance.getRouterList()?.find { it.name == HomeMenuEnum.BIZMANAGE.routerDes }
                val dashBoardRouter = router?.children?.find { it.name == "数据" }?.children
                    ?.find { it.name == mViewModel.curDashBoard.get() }
                if (dashBoardRouter != null) {
                    dataList.clear()
                    // Keeps only entries whose hidden is explicitly false, so a null hidden is
                    // excluded too.
                    dataList.addAll(dashBoardRouter.children?.filter { it.hidden == false } ?: mutableListOf())
                    initTab(dataList)
                }
                initTabSet()
                showNoPermissionView()
            }
    }

    /**
     * Empty tabs show the empty view and an empty shop list shows a message, both after 500 ms;
     * otherwise success is shown at once.
     */
    private fun showNoPermissionView() {
        try {
            if (dataList.isEmpty()) {
                ThreadUtils.runOnUiThreadDelayed({
                    loadsir.showEmpty()
                }, 500)
            } else if (ChannelSession.instance.shopList.isEmpty()) {
                ThreadUtils.runOnUiThreadDelayed({
                    loadsir.showEmptyMessage("暂无数据")
                }, 500)
            } else {
                loadsir.showSuccess()
            }
        } catch (e: Exception) {
            showErrLog(e.toString())
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        actionBarType(ActionBarEnum.ACTION_WINDOW_FULL)
        // Scoped to the activity, so other fragments in that activity share this DataModel.
        mViewModel = ViewModelProvider(activity()).get(
            getVmClazz(this)
        )
        super.initView(savedInstanceState)
        mDatabind.setHandler(ShopSelectHandler())
        mDatabind.setViewModel(mViewModel)
        // Swiping is off, so pages change only through the tabs.
        mDatabind.viewPager.isUserInputEnabled = false
        // Keeps up to five pages on each side alive instead of recreating them when tabs switch.
        mDatabind.viewPager.offscreenPageLimit = 5
        loadsir = wrapWithLoadSir(mDatabind.linearDataLayout) {
        }
        // Changes the mdCode on a copy of the session shop and leaves the session's own shop
        // object untouched.
        mViewModel.curShopModel.value = ChannelSession.instance.currentShop?.copy()?.apply {
            mdCode = -1
        }
        // LiveData also delivers the value already set once the lifecycle becomes active, and each
        // later change rebuilds the tabs.
        mViewModel.curShopModel.observe(this) {
            refreshView()
        }
        LiveEventBus.get("EVENT_DATA_TAB_SWITCH_NATIVE", DataTabSwitchEventModel::class.java)
            .observe(this) {
                dataTabSwitch(it.dataRouterName, it.anchor)
            }
        LiveEventBus.get<DataRefreshEventModel>(
            "EVENT_DATA_REFRESH"
        ).observe(this) {
            // This unbraced if applies to the nested if below. A refresh runs only when the event
            // targets BIZMANAGE and the selected shop's mdCode equals the session shop's mdCode.
            if (it.routerDes == HomeMenuEnum.BIZMANAGE.routerDes)
            //当前登录账号 且 div店铺才刷新
            if (mViewModel.curShopModel.value?.mdCode == ChannelSession.instance.currentShop?.mdCode) {
                // Returns to the first tab with no anchor, then refreshes the first child page
                // with true.
                dataTabSwitch("", "")
                (childFragmentManager.fragments.firstOrNull() as? BaseWebFragment<*, *>)?.callPanelRefresh(
                    true,
                    mViewModel.curShopModel.value?.uploadMdCode()
                )
            }
        }
        refreshView()
    }

    override fun layoutId(): Int = R.layout.fragment_data

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Parses the selectedshop extra as JSON into the selected shop, and that assignment
        // triggers refreshView. Parse errors are swallowed, so the selection stays unchanged.
        storeSelectLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result != null && result.resultCode == Activity.RESULT_OK) {
                    result.data?.let {
                        try {
                            val resultMdCode = it.getStringExtra("selectedshop")
                            val info = Gson().fromJson(
                                resultMdCode,
                                SubjectShopModel::class.java
                            )
                            mViewModel.curShopModel.value = info
                        } catch (e: Exception) {

                        }
                    }
                }
            }
    }

}
