/*
 * Checks that the channel app's contacts tab guards its IM pages. With only the channel login, the
 * search button shows a toast and the main screen stays. After an IM login on another started app,
 * add opens the web page for outside-contact search, and search opens the main search screen. Both
 * logins are cleared around each test so no earlier IM session carries over.
 */
package com.mivator.channel.app.im.start

import channelserver.ChannelServer.Subject
import com.mivator.channel.app.ChannelServerRule
import com.mivator.channel.app.im.ImSteps
import com.mivator.channel.app.im.logic.search.SearchMainActivity
import com.mivator.channel.app.main.MainSteps
import com.mivator.channel.app.main.contactsBar
import com.mivator.channel.app.ui.activity.MainActivity
import com.mivator.channel.app.ui.activity.x5.X5WebActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import unnamed.ChatManager

/** The channel app's 通讯录 tab (ContactFragment): its search and add open their pages once IM is logged in. */
@RunWith(RobolectricTestRunner::class)
class ImChannelContactTest {
    @get:Rule
    val channel = ChannelServerRule()

    /** Logged out of both: no IM login of an earlier test stays. */
    @Before
    fun loggedOut() {
        MainSteps.loggedOut()
        ImSteps.prepare()
    }

    @After
    fun logOut() = ChatManager.getInstance().stop()

    @Test
    fun searchAndAddOpenTheirPagesOnceImIsLoggedIn() {
        val mail = ImSteps.newUser("Ann")
        channel.server.addUser("13900000111", Subject(111, 11101, "子公司", "安", listOf(1)).shop(11111, "子一店", 1))
        val phone = MainSteps.logIn(channel.server, "13900000111")
        phone.tap(phone.contactsBar().searchButton)
        // The run lets the tap's toast appear before it is read.
        phone.run(300)
        assertEquals("请先登录IM后再试", ShadowToast.getTextOfLatestToast())
        assertTrue(phone.current is MainActivity)

        ImSteps.logIn(ImSteps.start(), mail)
        phone.tap(phone.contactsBar().addButton)
        phone.run().until { current is X5WebActivity }
        assertTrue(phone.current.intent.getStringExtra("url")!!.endsWith("/#/address-book/out-contact/search"))
        // Closing the web page brings back the main screen, where the search button is tapped
        // again.
        phone.current.finish()
        phone.tap(phone.contactsBar().searchButton)
        phone.run().until { current is SearchMainActivity }
    }
}
