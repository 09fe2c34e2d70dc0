/*
 * Runs one logged-in session through the main screen's outgoing events and checks that each one
 * arrives. A tab switch and a change in the unread count are read back from the 消息 page's bridge
 * as the last message that page received. A published update must raise the update dialog when 首页
 * is selected again. The steps share one test because they all read the same page. The @After step
 * withdraws updates published on the shared server.
 */
package com.mivator.channel.app.main

import channelserver.ChannelServer.Subject
import com.mivator.channel.app.ChannelServerRule
import com.mivator.channel.app.ui.activity.MainActivity
import com.mivator.channel.app.ui.fragment.home.HomeFragment
import com.mivator.channel.app.ui.fragment.notifications.NotificationsFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import web.BridgePage

/**
 * Issue point 5: the main screen's end of its events. A tab switch is told to the pages (menuTabSwitch), a change
 * of the unread count to the 消息 page (msgBadgeChanged), and showing 首页 again checks for updates by itself.
 */
@RunWith(RobolectricTestRunner::class)
class MainEventsTest {
    @get:Rule
    val channelServer = ChannelServerRule()
    /**
     * Read through the rule on each use, so it is always the server the rule holds for the running
     * test.
     */
    private val server get() = channelServer.server

    @Before
    fun loggedOut() = MainSteps.loggedOut()

    @After
    fun withdraw() = server.withdrawUpdates()

    @Test
    fun tabSwitchUnreadCountAndReturnToHomeReachTheirOtherEnd() {
        val mobile = "13900007501"
        server.addUser(mobile, Subject(751, 75101, "卯公司", "钱一", listOf(1)).shop(75111, "卯一店", 1))
        // the router's tabs (通讯录 is not a default one): the main screen rebuilds its pages when they come
        val phone = MainSteps.logIn(server, mobile).until { page() is HomeFragment && tabs().contains("通讯录")
            && (current as MainActivity).supportFragmentManager.fragments.any { it is NotificationsFragment } }
        val main = phone.current as MainActivity
        // The bridge wraps the 消息 fragment's web view, found by type rather than through page().
        // Later steps switch tabs and must still read this page.
        val msgPage = BridgePage((main.supportFragmentManager.fragments.first { it is NotificationsFragment } as NotificationsFragment).webView())
        // Pairs the handler name and the data of the last message the page received. optString
        // does not throw when a key is missing, so a missing message fails the check below instead
        // of crashing it.
        fun told() = msgPage.lastMessage().optString("handlerName") to msgPage.lastMessage().optString("data")

        phone.selectTab("消息")
        // The pair goes into the assertion message, so a failure shows what the page was told.
        assertTrue(told().toString(), told().first == "menuTabSwitch" && told().second.contains("消息"))

        server.sendMessage(mobile, 751)
        // The page reports the new count through its bridge, as its script would, and the main
        // screen must answer it with msgBadgeChanged.
        msgPage.call("updateMsgBadge", "{\"tabCount\":1}")
        phone.until { told().first == "msgBadgeChanged" }

        server.publishUpdate("92.0.5", 1, "修复问题", ByteArray(10)) // a release no earlier test cancelled for today
        // No explicit update check is made here. Selecting 首页 alone must bring up the fragment
        // tagged UpdateDialog.
        phone.selectTab("首页").until { main.supportFragmentManager.findFragmentByTag("UpdateDialog") != null }
    }
}
