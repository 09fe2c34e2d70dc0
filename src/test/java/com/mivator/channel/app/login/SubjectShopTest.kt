package com.mivator.channel.app.login

import channelserver.ChannelServer.Subject
import com.mivator.channel.app.ChannelServerRule
import com.mivator.channel.app.data.model.SubjectShopModel
import com.mivator.channel.app.ui.activity.MainActivity
import com.mivator.channel.app.ui.activity.shop.SubjectShopActivity
import com.mivator.channel.app.utils.NavigationUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ChannelSession

/** Issue 4 job 4: the shop screen lists the current subject's shops, and a pick becomes the current shop. */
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
        assertEquals(4111L, ChannelSession.currentShop?.mdCode)

        NavigationUtil.navigateToSubjectShop(phone.current)
        phone.until { current is SubjectShopActivity && shops() == listOf("丁一店", "丁二店") }
        phone.run(300)
        assertTrue(phone.texts().containsAll(listOf("丁一店", "丁二店")))
        val list = (phone.current as SubjectShopActivity).mDatabind.lvShopBranch
        val pick = (0 until list.count).first { (list.adapter.getItem(it) as SubjectShopModel).name == "丁二店" }
        list.performItemClick(null, pick, list.adapter.getItemId(pick))
        phone.run(300)

        assertEquals(4112L, ChannelSession.currentShop?.mdCode)
        assertEquals(MainActivity::class.java, phone.current.javaClass)
    }

    private fun com.mivator.channel.app.Phone.shops(): List<String?> =
        (current as SubjectShopActivity).mDatabind.lvShopBranch.adapter
            .let { a -> (0 until a.count).map { (a.getItem(it) as SubjectShopModel).name } }
}
