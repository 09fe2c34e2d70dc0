/*
 * Covers main-screen behaviour that crosses between native views and web pages. The 消息 toolbar's
 * clean icon sends msgAllRead to its page, and a homeNoCharts message resizes the home web view. A
 * subjectShopList message without data must leave the screen in place. Push notifications tapped
 * after Phone.closeAll() must open their web page once the main screen is up, switching subject
 * first when needed. Each test adds its own user and logs in through MainSteps.
 * tapOrderPushWhileClosed hands a built extras JSON straight to PushMessageReceiver, and pushPages
 * finds the resulting web screens on the AppManager stack.
 */
package com.mivator.channel.app.main

import android.content.Intent
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import channelserver.ChannelServer.Subject
import cn.jpush.android.api.JPushInterface
import com.mivator.channel.app.ChannelServerRule
import com.mivator.channel.app.Phone
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.jpush.PushMessageReceiver
import com.mivator.channel.app.ui.activity.MainActivity
import com.mivator.channel.app.ui.fragment.home.HomeFragment
import com.mivator.channel.app.ui.fragment.notifications.NotificationsFragment
import com.mivator.channel.app.utils.NavigationUtil
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AppConfig
import unnamed.AppManager
import unnamed.DimenUtil
import web.BridgePage

/**
 * The main screen's 消息 clean icon, the home page's charts switch, the home page asking for the shop list without
 * data, and a push tapped while the app is closed (one for the other subject switches first).
 */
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
        // Clicks the icon through the data-bound toolbar, the same view a user taps.
        messages.mDatabind.toolbarContainer.iconView.performClick()
        // Runs frames rather than plain time, so a drawer slide started by the click would
        // actually move. The drawer check below then catches a click that opened it.
        phone.frames(500)
        assertEquals("msgAllRead", page.lastMessage().getString("handlerName"))
        assertFalse((phone.current as MainActivity).mDatabind.drawerLayout.isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun theHomePageHidesAndShowsItsCharts() {
        server.addUser("13900000092", Subject(92, 9201, "寅公司", "钱十", listOf(1)).shop(9211, "寅一店", 1))
        val phone = MainSteps.logIn(server, "13900000092").until { tabs().contains("通讯录") && page() is HomeFragment }
        val web = (phone.page() as HomeFragment).webView()
        // The wait ends only when hide:true has set the web view's laid-out height to 100 dp.
        phone.pageSays("homeNoCharts", """{"hide":true}""").until { web.height == DimenUtil.dp2px(100f) }
        phone.pageSays("homeNoCharts", """{"hide":false}""")
        // After hide:false the layout params go back to WRAP_CONTENT rather than to another fixed
        // size.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, web.layoutParams.height)
    }

    @Test
    fun theHomePageAskingForTheShopListWithoutDataLeavesTheMainScreen() {
        server.addUser("13900000095", Subject(95, 9501, "辰公司", "钱十三", listOf(1)).shop(9511, "辰一店", 1))
        val phone = MainSteps.logIn(server, "13900000095").until { page() is HomeFragment }
        val main = phone.current
        // A null data argument makes pageSays send the message with no data key at all.
        phone.pageSays("subjectShopList", null)
        // An identity check: the same activity must still be current and must not be finishing.
        assertTrue(phone.current === main && !main.isFinishing)
    }

    @Test
    fun aPushTappedWhileTheAppIsClosedOpensItsPageOnceTheMainScreenIsUp() {
        server.addUser("13900000093", Subject(93, 9301, "卯公司", "钱十一", listOf(1)).shop(9311, "卯一店", 1))
        MainSteps.logIn(server, "13900000093")
        // Every screen is closed, so the push is handled as if the app were not running.
        Phone.closeAll()

        val phone = tapOrderPushWhileClosed("新订单", "9001", 93)
        // The opened page's url is the push's ta address with shopMdCode set to the push id. For
        // example, id 9001 gives .../order?shopMdCode=9001.
        assertTrue(pushPages().single().intent.getStringExtra("url")!!.startsWith("http://127.0.0.1:9/order?shopMdCode=9001"))
        assertTrue(AppManager.stack.hasActivity(MainActivity::class.java))

        // the main screen comes anew (as after a subject switch): the push's page does not open again
        pushPages().single().finish()
        // The existing main screen is kept so the new one can be told apart from it.
        val first = AppManager.stack.all().first { it is MainActivity }
        NavigationUtil.navigationToMain(first, false)
        // The wait ends only on a different MainActivity instance. The extra 300 ms gives a late
        // page time to start.
        phone.until { current is MainActivity && current !== first }.run(300)
        // The push was already handled, so the new main screen must not open its page again.
        assertTrue(pushPages().isEmpty())
    }

    @Test
    fun aPushForTheOtherSubjectTappedWhileTheAppIsClosedSwitchesSubjectBeforeItsPage() {
        server.addUser("13900000094", Subject(94, 9401, "辰公司", "钱十二", listOf(1)).shop(9411, "辰一店", 1),
            Subject(95, 9501, "巳公司", "钱十二", listOf(1)).shop(9511, "巳一店", 1))
        // 辰公司 is chosen, so the push for 巳公司 (franchiseMdCode 95) targets the subject that is not
        // in use.
        MainSteps.logIn(server, "13900000094", "辰公司")
        Phone.closeAll()

        tapOrderPushWhileClosed("巳公司新订单", "9002", 95).run(300)
        // 9501 is the second argument of the 巳公司 Subject. The server must now record it as this
        // user's current subject.
        assertEquals(9501L, server.currentSubject("13900000094"))
        assertTrue(pushPages().single().intent.getStringExtra("url")!!.startsWith("http://127.0.0.1:9/order?shopMdCode=9002"))
        // the main screen that the tap opened gave way to the new subject's
        assertEquals(1, AppManager.stack.all().count { it is MainActivity && !it.isFinishing })
    }

    /**
     * Taps, with the app closed, a push of an order page (id [id]) for subject [franchiseMdCode]; returns once a page
     * has opened.
     */
    private fun tapOrderPushWhileClosed(title: String, id: String, franchiseMdCode: Long): Phone {
        // The target page: its address under ta and the type h5 under ty.
        val target = JSONObject().put("ta", "http://127.0.0.1:9/order").put("ty", "h5")
        // env comes from the app's cached config and client from AppConfig, so the push carries
        // the same values the app itself holds.
        val extras = JSONObject().put("env", ConfigCacheUtil.env.name).put("type", 1)
            .put("message", JSONObject().put("title", title).put("msgLevel", 1).put("id", id).put("franchiseMdCode", franchiseMdCode)
                .put("events", JSONArray().put(JSONObject().put("client", AppConfig.getInstance().getClientType()).put("targetPage", target))))
        // A fresh Phone with no screen open. The receiver gets its application as the context.
        val phone = Phone()
        PushMessageReceiver().onReceive(phone.app, Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
            .putExtra(JPushInterface.EXTRA_EXTRA, extras.toString()))
        // Up to 15 s, because the closed app must come up through its start screens before the
        // page opens.
        return phone.until(15000) { pushPages().isNotEmpty() }
    }

    /** The web pages open in the app (the demo web screen in the development environment). */
    private fun pushPages() = AppManager.stack.all().filter { it.javaClass.simpleName.startsWith("X5Web") && !it.isFinishing }
}
