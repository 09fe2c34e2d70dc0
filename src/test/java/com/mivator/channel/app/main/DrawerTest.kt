/*
 * Tests the main screen's drawer against a ChannelServer. After MainSteps logs a user in, the
 * drawer is opened either through the home page's title icon or MainActivity.openDrawer, and its
 * items are used. A subject switch recreates MainActivity, so the test keeps the first instance to
 * tell old from new. Items in lv_mine_list are found by their MineItemModel name, and their views
 * are built from the adapter. The update test publishes releases on the server, which the @After
 * hook withdraws.
 */
package com.mivator.channel.app.main

import android.view.View
import android.widget.ListView
import androidx.core.view.GravityCompat
import channelserver.ChannelServer.Subject
import com.mivator.channel.app.ChannelServerRule
import com.mivator.channel.app.R
import com.mivator.channel.app.data.model.ChannelSubjectModel
import com.mivator.channel.app.ui.activity.MainActivity
import com.mivator.channel.app.ui.activity.login.LoginActivity
import com.mivator.channel.app.ui.activity.shop.SubjectActivity
import com.mivator.channel.app.utils.UserHelper
import com.mivator.channel.app.ui.activity.x5.X5WebActivity
import com.mivator.channel.app.ui.dialog.UpdateDialog
import com.mivator.channel.app.ui.fragment.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import unnamed.ChannelSession

/**
 * The page's left icon opens the drawer with the user and the subjects; a subject switch reloads the
 * main screen's pages for it; the mine items and the service centre open their pages.
 */
@RunWith(RobolectricTestRunner::class)
class DrawerTest {
    @get:Rule
    val channelServer = ChannelServerRule()
    private val server get() = channelServer.server

    @Before
    fun loggedOut() = MainSteps.loggedOut()

    /**
     * Runs even after a failure, so releases published here never reach a later test's update
     * check.
     */
    @After
    fun withdraw() = server.withdrawUpdates()

    @Test
    fun theDrawerShowsTheSubjectsSwitchesSubjectAndOpensItsPages() {
        server.addUser("13900000061",
            Subject(61, 6101, "庚公司", "孙七", listOf(1)).shop(6111, "庚一店", 1),
            Subject(62, 6201, "辛公司", "孙七", listOf(1)).shop(6211, "辛一店", 1))
        // The wait ends once HomeFragment is the page shown.
        val phone = MainSteps.logIn(server, "13900000061", "庚公司").until { page() is HomeFragment }
        val first = phone.current as MainActivity

        (phone.page() as HomeFragment).mDatabind.homeTitle.iconView.performClick()
        // Lets 500 ms of frames run so the drawer has finished opening before its state is
        // checked.
        phone.frames(500)
        assertTrue(first.mDatabind.drawerLayout.isDrawerOpen(GravityCompat.START))
        // The texts themselves are the failure message, to show what was on screen.
        assertTrue(phone.texts().toString(), phone.texts().containsAll(listOf("孙七", "庚公司", "辛公司")))

        val subjects = first.findViewById<ListView>(R.id.lv_subject_list)
        val pick = (0 until subjects.count).first { (subjects.adapter.getItem(it) as ChannelSubjectModel).name == "辛公司" }
        subjects.performItemClick(null, pick, subjects.adapter.getItemId(pick))
        // The switch must produce a new MainActivity, not first, whose page shows the URL the
        // server gives for h5/home.
        phone.until(15000) { current is MainActivity && current !== first && pageUrl() == server.pageUrl("h5/home") }
        assertEquals(6201L, server.currentSubject("13900000061"))
        // Both the server and the session must hold the second subject's 6201.
        assertEquals(6201L, ChannelSession.currentSubject()?.empMdCode)

        val main = phone.current as MainActivity
        main.openDrawer()
        mineItem(main, "切换商户").performClick()
        phone.until { current is SubjectActivity }
        // The subject screen is closed by hand, which returns to main.
        phone.current.finish()
        phone.run(300)

        main.openDrawer()
        (main.mDatabind.layoutDrawerMine as com.mivator.channel.app.databinding.LayoutDrawerMineBindingImpl)
            .mboundView1.performClick()
        phone.until { current is X5WebActivity }
        assertEquals(ChannelSession.serviceUrl(), phone.current.intent.getStringExtra("url"))
        // main is the recreated activity, not the one from before the switch.
        assertNotSame(first, main)
    }

    /**
     * The drawer's 检查更新 shows the app's version (the manifest's); a release of that version is not offered, the newest
     * of two newer ones is, forced when the older one is forced.
     */
    @Test
    fun checkUpdateOffersTheServersNewestRelease() {
        server.addUser("13900000063", Subject(63, 6301, "癸公司", "孙八", listOf(1)).shop(6311, "癸一店", 1))
        val phone = MainSteps.logIn(server, "13900000063")
        val main = phone.current as MainActivity
        // A release numbered 1.0 matches the V1.0 the drawer shows, so it must not be offered.
        server.publishUpdate("1.0", 1, "当前版本", ByteArray(10))
        main.openDrawer()
        assertTrue(phone.frames(500).texts().contains("V1.0"))
        mineItem(main, "检查更新").performClick()
        phone.until { ShadowToast.getTextOfLatestToast() == "当前已是最新版本" }

        server.publishUpdate("91.6.0", 2, "修复问题", ByteArray(10))
        // 91.7.0 must be offered as the newest, and the 2 published with the older 91.6.0 must
        // still hide the cancel button.
        server.publishUpdate("91.7.0", 1, "新功能", ByteArray(10))
        main.openDrawer()
        mineItem(main, "检查更新").performClick()
        // Waits until the fragment tagged UpdateDialog has been added.
        phone.until { main.supportFragmentManager.findFragmentByTag("UpdateDialog") != null }
        val dialog = main.supportFragmentManager.findFragmentByTag("UpdateDialog") as UpdateDialog
        assertEquals("91.7.0", dialog.updateInfo.buildVersion)
        assertEquals(View.GONE, dialog.requireView().findViewById<View>(R.id.tv_update_cancel).visibility)
    }

    @Test
    fun logoutReturnsToLoginWithoutTheLoginData() {
        server.addUser("13900000064", Subject(64, 6401, "子公司", "孙九", listOf(1)).shop(6411, "子一店", 1))
        val phone = MainSteps.logIn(server, "13900000064")
        val main = phone.current as MainActivity
        main.openDrawer()
        mineItem(main, "退出登录").performClick()
        phone.until { current is LoginActivity }
        // An empty token shows that the login data is gone.
        assertEquals("", UserHelper.getToken())
    }

    private fun mineItem(main: MainActivity, name: String): android.view.View {
        val list = main.findViewById<ListView>(R.id.lv_mine_list)
        val at = (0 until list.count).first { (list.adapter.getItem(it) as com.mivator.channel.app.ui.activity.drawer.model.MineItemModel).name == name }
        // The row view is built from the adapter with no recycled view, and callers click that
        // view rather than the one drawn in the list.
        return list.adapter.getView(at, null, list)
    }
}
