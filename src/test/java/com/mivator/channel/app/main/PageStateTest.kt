/*
 * Covers the LoadSir states of a tab's web page: the error state after a failing server response,
 * the no-network state while offline, and the no-permission state for a user with no menus.
 * pageLoads plays the web engine, so each load is triggered by hand and its status checked. The
 * retry is a tap on the load layout's child at index 1. The @After step makes the shared server
 * serve h5/admin normally again for later tests.
 */
package com.mivator.channel.app.main

import channelserver.ChannelServer.Subject
import com.kingja.loadsir.callback.SuccessCallback
import com.mivator.channel.app.ChannelServerRule
import com.mivator.channel.app.widget.loadCallBack.NoNetCallback
import com.mivator.channel.app.widget.loadCallBack.NoPermissionCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A page that the server fails shows the error page, and once the server is fixed its retry loads the
 * page. With no network a tab's page shows the no-network page; back online, a tap on it loads the page. A
 * user whom the router gives no menu gets the default tabs, each on the no-permission page.
 */
@RunWith(RobolectricTestRunner::class)
class PageStateTest {
    @get:Rule
    val channelServer = ChannelServerRule()
    private val server get() = channelServer.server

    @Before
    fun loggedOut() = MainSteps.loggedOut()

    @After
    fun pageFixed() = server.pageFails("h5/admin", false)

    @Test
    fun aPageTheServerFailsShowsTheErrorPageAndRetryLoadsItOnceFixed() {
        server.addUser("13900000083", Subject(83, 8301, "丑公司", "孙二", listOf(1)).shop(8311, "丑一店", 1))
        // Set before login, so the very first load of 行政管理 fails.
        server.pageFails("h5/admin", true)
        val phone = MainSteps.logIn(server, "13900000083").until { tabs().contains("行政管理") }
        phone.selectTab("行政管理").until { pageUrl() == server.pageUrl("h5/admin") }

        // pageLoads reports the 503 to the web view client as a main-frame HTTP error.
        assertEquals(503, phone.pageLoads())
        // The server error shows NoNetCallback as the page's state.
        phone.until { page()!!.loadsir.currentCallback == NoNetCallback::class.java }

        server.pageFails("h5/admin", false)
        // The retry tap goes to the load layout's child at index 1. The reload it starts is then
        // played by pageLoads.
        phone.page()!!.loadsir.loadLayout.getChildAt(1).performClick()
        assertEquals(200, phone.pageLoads())
        phone.until { page()!!.loadsir.currentCallback == SuccessCallback::class.java && pageUrl() == server.pageUrl("h5/admin") }
    }

    @Test
    fun withoutNetworkTheNoNetworkPageShowsAndATapLoadsThePageOnceOnline() {
        server.addUser("13900000081", Subject(81, 8101, "癸公司", "郑十", listOf(1)).shop(8111, "癸一店", 1))
        val phone = MainSteps.logIn(server, "13900000081").until { tabs().contains("行政管理") }

        // The network goes off after login, so the tabs are present but the newly shown page finds
        // no network.
        MainSteps.online(false)
        phone.selectTab("行政管理")
            .until { page()?.loadsir?.currentCallback == NoNetCallback::class.java && texts().contains("网络连接失败") }
        MainSteps.online(true)
        phone.page()!!.loadsir.loadLayout.getChildAt(1).performClick()
        phone.until { page()!!.loadsir.currentCallback == SuccessCallback::class.java && pageUrl() == server.pageUrl("h5/admin") }
    }

    @Test
    fun noMenuFromTheRouterShowsTheNoPermissionPage() {
        server.addUser("13900000082", Subject(82, 8201, "子公司", "钱一", listOf(1)).shop(8211, "子一店", 1))
        // With no permission names, the router returns no menu for this user.
        server.permissions("13900000082")
        MainSteps.logIn(server, "13900000082")
            .until { tabs() == listOf("首页", "消息") && page()?.loadsir?.currentCallback == NoPermissionCallback::class.java }
    }
}
