/*
 * Checks that the main screen's tabs and pages follow the server's menu router and the user's
 * permissions, and that 数据's shop picker round-trips through a web screen. Each test logs in a
 * fresh user and waits for a tab list. It then walks the tabs with selectTab, selectBizTab and
 * selectDataTab, comparing pageUrl (query dropped) with the server's page address. The shop test
 * drives the picker through BridgePage and reads the shown shop name from the data page's binding.
 */
package com.mivator.channel.app.main

import channelserver.ChannelServer.Subject
import com.mivator.channel.app.ChannelServerRule
import com.mivator.channel.app.login.LoginSteps
import com.google.gson.Gson
import com.mivator.channel.app.databinding.FragmentDataBindingImpl
import com.mivator.channel.app.ui.activity.MainActivity
import com.mivator.channel.app.ui.activity.x5.X5WebActivity
import com.mivator.channel.app.ui.fragment.bizmanage.BizChildFragment
import com.mivator.channel.app.ui.fragment.contact.ContactFragment
import unnamed.ChannelSession
import web.BridgePage
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The main screen opens on the tabs the menu router returns; a tab switch shows that tab's page. */
@RunWith(RobolectricTestRunner::class)
class MainTabsTest {
    @get:Rule
    val channelServer = ChannelServerRule()
    private val server get() = channelServer.server

    @Before
    fun loggedOut() = MainSteps.loggedOut()

    @Test
    fun theRoutersTabsShowAndEachTabShowsItsPage() {
        server.addUser("13900000051", Subject(51, 5101, "戊公司", "赵六", listOf(20)).shop(5111, "戊一店", 1))
        val phone = MainSteps.logIn(server, "13900000051")
            .until { tabs() == listOf("首页", "消息", "通讯录", "行政管理", "业务管理") && pageUrl() == server.pageUrl("h5/home") }

        phone.selectTab("消息").until { pageUrl() == server.pageUrl("h5/msg") }
        phone.selectTab("通讯录").until { page() is ContactFragment && pageUrl() == server.pageUrl("h5/contacts") }
        phone.selectTab("行政管理").until { pageUrl() == server.pageUrl("h5/admin") }
        // Opening 业务管理 shows its first child, 数据, and that page's first tab, so the url is the
        // sales data page.
        phone.selectTab("业务管理").until { bizTabs() == listOf("数据", "门店管理") && dataTabs() == listOf("销售数据", "门店数据")
                && pageUrl() == server.pageUrl("h5/data/sales") }
        phone.selectDataTab("门店数据").until { pageUrl() == server.pageUrl("h5/data/shops") }
        phone.selectBizTab("门店管理").until { page() is BizChildFragment && pageUrl() == server.pageUrl("h5/biz/shops") }
    }

    /** 门店管理 (build-store:home) is only for the user's main subject when it is of type 20. */
    @Test
    fun onlyTheMenusTheUserMayUseAreTabs() {
        server.addUser("13900000052", Subject(52, 5201, "己公司", "赵六", listOf(1)).shop(5211, "己一店", 1))
        // Only these three permissions are granted, so the tabs and the inner tabs must shrink to
        // what they allow.
        server.permissions("13900000052", "menu:home", "menu:biz", "data:sales")
        val phone = MainSteps.logIn(server, "13900000052").until { tabs() == listOf("首页", "业务管理") }
        // 数据 has only the sales page, matching the single data permission given.
        phone.selectTab("业务管理").until { bizTabs() == listOf("数据") && dataTabs() == listOf("销售数据") }
    }

    /** 数据's shop switch opens the shop picker page; the shop it sends back reloads the data pages for that shop. */
    @Test
    fun theDataPagesShopSwitchShowsTheDataOfThePickedShop() {
        server.addUser("13900000053", Subject(53, 5301, "庚公司", "赵六", listOf(1)).shop(5311, "庚一店", 1).shop(5312, "庚二店", 1))
        val phone = MainSteps.logIn(server, "13900000053").until { tabs().contains("业务管理") }
        // 全部门店 is the shop label before any shop is picked.
        phone.selectTab("业务管理").until { pageUrl() == server.pageUrl("h5/data/sales") && shopShown() == "全部门店" }

        phone.data()!!.mDatabind.shopSelectLayout.performClick()
        // The picker opens as an X5WebActivity whose url asks for all shops.
        phone.until { current is X5WebActivity && current.intent.getStringExtra("url")!!.contains("allShops=true") }
        // the picker page sends the chosen shop through the bridge, as its script does
        val picked = ChannelSession.shopList.first { it.name == "庚二店" }
        BridgePage((phone.current as X5WebActivity).webView()).call("chooseShop", Gson().toJson(picked))
        // Back on the main screen, the label must show the picked name and the page must reload
        // with 5312, the picked shop's code.
        phone.until { current is MainActivity && shopShown() == "庚二店"
                && page()?.webView()?.url?.contains("shopMdCode=5312") == true }
    }

    /**
     * The label lives in a generated binding field, hence the cast to the Impl class. The value is
     * null until the data page exists.
     */
    private fun com.mivator.channel.app.Phone.shopShown() =
        (data()?.mDatabind as FragmentDataBindingImpl?)?.mboundView3?.text?.toString()
}
