package com.mivator.channel.app.main

import android.view.ViewGroup
import androidx.core.view.GravityCompat
import channelserver.ChannelServer.Subject
import com.mivator.channel.app.ChannelServerRule
import com.mivator.channel.app.ui.activity.MainActivity
import com.mivator.channel.app.ui.fragment.home.HomeFragment
import com.mivator.channel.app.ui.fragment.notifications.NotificationsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.DimenUtil
import web.BridgePage

/** The main screen's 消息 clean icon and the home page's charts switch. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @get:Rule
    val channelServer = ChannelServerRule()
    private val server get() = channelServer.server

    @Before
    fun loggedOut() = MainSteps.loggedOut()

    @Test
    fun theMessageTabsCleanIconMarksAllReadOnThePage() {
        server.addUser("13900000091", Subject(91, 9101, "丑公司", "钱九", listOf(1)).shop(9111, "丑一店", 1))
        val phone = MainSteps.logIn(server, "13900000091").until { tabs().contains("通讯录") }
            .selectTab("消息").until { page() is NotificationsFragment }
        val messages = phone.page() as NotificationsFragment
        val page = BridgePage(messages.webView())
        messages.mDatabind.toolbarContainer.iconView.performClick()
        phone.frames(500)
        assertEquals("msgAllRead", page.lastMessage().getString("handlerName"))
        assertFalse((phone.current as MainActivity).mDatabind.drawerLayout.isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun theHomePageHidesAndShowsItsCharts() {
        server.addUser("13900000092", Subject(92, 9201, "寅公司", "钱十", listOf(1)).shop(9211, "寅一店", 1))
        val phone = MainSteps.logIn(server, "13900000092").until { tabs().contains("通讯录") && page() is HomeFragment }
        val web = (phone.page() as HomeFragment).webView()
        phone.pageSays("homeNoCharts", """{"hide":true}""").until { web.height == DimenUtil.dp2px(100f) }
        phone.pageSays("homeNoCharts", """{"hide":false}""")
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, web.layoutParams.height)
    }
}
