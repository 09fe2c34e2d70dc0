package com.mivator.channel.app.main

import channelserver.ChannelServer.Subject
import com.mivator.channel.app.ChannelServerRule
import com.mivator.channel.app.login.LoginSteps
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 5 job 1: the main screen opens on the tabs the menu router returns; a tab switch shows that tab's page. */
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
            .until { tabs() == listOf("首页", "消息", "行政管理", "业务管理") && pageUrl() == server.pageUrl("h5/home") }

        phone.selectTab("消息").until { pageUrl() == server.pageUrl("h5/msg") }
        phone.selectTab("行政管理").until { pageUrl() == server.pageUrl("h5/admin") }
        phone.selectTab("业务管理").until { dataTabs() == listOf("销售数据", "门店数据") && pageUrl() == server.pageUrl("h5/data/sales") }
        phone.selectDataTab("门店数据").until { pageUrl() == server.pageUrl("h5/data/shops") }
    }

    /** 门店数据 (build-store:home) is only for the user's main subject when it is of type 20. */
    @Test
    fun onlyTheMenusTheUserMayUseAreTabs() {
        server.addUser("13900000052", Subject(52, 5201, "己公司", "赵六", listOf(1)).shop(5211, "己一店", 1))
        server.permissions("13900000052", "menu:home", "menu:biz", "data:sales")
        val phone = MainSteps.logIn(server, "13900000052").until { tabs() == listOf("首页", "业务管理") }
        phone.selectTab("业务管理").until { dataTabs() == listOf("销售数据") }
    }
}
