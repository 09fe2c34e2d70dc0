/*
 * Logs in a user with one subject and several shops, then opens the shop screen through
 * NavigationUtil from the main screen. The first test picks a shop from lvShopBranch, then checks
 * ChannelSession's current shop and that the screen closes back to MainActivity. The second opens
 * the status filter in the dropdown menu, picks CLOSED and checks the reloaded list. Two extension
 * helpers serve both: all walks a view tree, and shops reads the names from the shop list's
 * adapter.
 */
package com.mivator.channel.app.login

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import channelserver.ChannelServer.Subject
import com.baiiu.filter.typeview.SingleGridView
import com.mivator.channel.app.ChannelServerRule
import com.mivator.channel.app.data.emums.ShopStatusEnum
import com.mivator.channel.app.data.model.SubjectShopModel
import com.mivator.channel.app.ui.activity.MainActivity
import com.mivator.channel.app.ui.activity.shop.SubjectShopActivity
import com.mivator.channel.app.utils.NavigationUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ChannelSession

/**
 * The shop screen lists the current subject's shops, and a pick becomes the current shop; its status
 * filter reloads the list with the chosen status.
 */
@RunWith(RobolectricTestRunner::class)
class SubjectShopTest {
    @get:Rule
    val channelServer = ChannelServerRule()
    private val server get() = channelServer.server

    @Before
    fun loggedOut() = LoginSteps.loggedOut()

    @Test
    fun theSubjectsShopsAreListedAndAPickBecomesTheCurrentShop() {
        server.addUser("13900000041", Subject(41, 4101, "丁公司", "王五", listOf(1))
            .shop(4111, "丁一店", 1).shop(4112, "丁二店", 1))
        val phone = LoginSteps.logIn(server, "13900000041").until(15000) { current is MainActivity }
        // Right after login, the first shop added, 4111, is the current one.
        assertEquals(4111L, ChannelSession.currentShop?.mdCode)

        NavigationUtil.navigateToSubjectShop(phone.current)
        // Waiting on the adapter's names makes sure the server's list has loaded before any row is
        // picked.
        phone.until { current is SubjectShopActivity && shops() == listOf("丁一店", "丁二店") }
        // The extra run lets the rows be laid out, so the names are checked as drawn and not only
        // in the adapter.
        phone.run(300)
        assertTrue(phone.texts().containsAll(listOf("丁一店", "丁二店")))
        val list = (phone.current as SubjectShopActivity).mDatabind.lvShopBranch
        val pick = (0 until list.count).first { (list.adapter.getItem(it) as SubjectShopModel).name == "丁二店" }
        list.performItemClick(null, pick, list.adapter.getItemId(pick))
        phone.run(300)

        assertEquals(4112L, ChannelSession.currentShop?.mdCode)
        // The class is compared exactly, so the shop screen still being current fails.
        assertEquals(MainActivity::class.java, phone.current.javaClass)
    }

    @Test
    fun aStatusPickedInTheFilterReloadsTheListWithThatStatusUnderItsName() {
        server.addUser("13900000042", Subject(42, 4201, "戊公司", "赵六", listOf(1))
            .shop(4211, "戊一店", 1).shop(4212, "戊二店", 3))
        val phone = LoginSteps.logIn(server, "13900000042").until(15000) { current is MainActivity }
        NavigationUtil.navigateToSubjectShop(phone.current)
        phone.until { current is SubjectShopActivity && shops() == listOf("戊一店", "戊二店") }

        val menu = (phone.current as SubjectShopActivity).mDatabind.dropdownMenu
        // The filter's tab is found by its text 门店状态 anywhere in the menu's tree.
        menu.all().first { it is TextView && it.text == "门店状态" }.performClick()
        // After a 100 ms run, the menu must hold exactly one SingleGridView, or single throws.
        val grid = phone.run(100).let { menu.all().filterIsInstance<SingleGridView<*>>().single() }
        assertTrue(grid.isShown)
        val closed = (0 until grid.count).first { grid.adapter.getItem(it) == ShopStatusEnum.CLOSED }
        grid.performItemClick(null, closed, grid.adapter.getItemId(closed))
        // The reloaded list must hold only 戊二店, the shop added with status 3.
        phone.until { shops() == listOf("戊二店") }
        // Picking a status must also close the grid.
        assertFalse(grid.isShown)
        // the row names its status as the filter does
        val row = (phone.current as SubjectShopActivity).mDatabind.lvShopBranch.all().filterIsInstance<TextView>()
        assertTrue(row.any { it.isShown && it.text == ShopStatusEnum.CLOSED.statusName })
    }

    /**
     * Pre-order walk: the view first, then each child's subtree in order. A view that is not a
     * group yields only itself.
     */
    private fun View.all(): Sequence<View> = sequenceOf(this) +
        ((this as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).all() } } ?: emptySequence())

    /**
     * Callers check that current is SubjectShopActivity before this, since the cast throws on any
     * other screen. The names come from the adapter, so rows not yet drawn count too.
     */
    private fun com.mivator.channel.app.Phone.shops(): List<String?> =
        (current as SubjectShopActivity).mDatabind.lvShopBranch.adapter
            .let { a -> (0 until a.count).map { (a.getItem(it) as SubjectShopModel).name } }
}
