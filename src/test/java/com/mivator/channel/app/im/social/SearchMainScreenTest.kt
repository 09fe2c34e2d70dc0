/*
 * Tests the main search screen reached from the channel app's contacts tab, with ChannelServerRule
 * serving the channel side. openSearch builds each test's setup: friends, Bob's group with Ann in
 * it, a channel user linked to Ann's IM uid, and both logins. It then opens the search screen, and
 * type puts a keyword into the search input. The tests cover the loading dialog while answers are
 * held back, friend, group and system-message results, and the empty keyword.
 */
package com.mivator.channel.app.im.social

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import channelserver.ChannelServer.Subject
import com.mivator.channel.app.ChannelServerRule
import com.mivator.channel.app.Phone
import com.mivator.channel.app.R
import com.mivator.channel.app.im.ImSteps
import com.mivator.channel.app.im.chat.ChatSteps
import com.mivator.channel.app.im.eva.widget.SearchInputView
import com.mivator.channel.app.im.logic.chat_friend.FriendChattingActivity
import com.mivator.channel.app.im.logic.search.SearchMainActivity
import com.mivator.channel.app.main.MainSteps
import com.mivator.channel.app.main.contactsBar
import com.mivator.channel.app.ui.activity.x5.X5WebActivity
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.robolectric.RobolectricTestRunner
import unnamed.GiftHttpApi

/** The main search screen, opened from the channel app's 通讯录 tab: friends and groups from the server. */
@RunWith(RobolectricTestRunner::class)
class SearchMainScreenTest {
    @get:Rule
    val channel = ChannelServerRule()

    @Before
    fun loggedOut() = MainSteps.loggedOut()

    @Test
    fun aFoundFriendAndGroupShowAndTheFriendOpensItsChat() {
        val phone = openSearch("13900000104")
        // while the server's answers wait, Back closes 加载中; the next search shows it again, and it closes once all have answered
        val held = java.util.concurrent.LinkedBlockingQueue<Runnable>()
        // Routing RxJava's io scheduler into the queue keeps every server request from running, so
        // the loading dialog stays up long enough to be dismissed and shown again. The handler is
        // reset in finally so later code uses the real io scheduler.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.from { held.add(it) } }
        try {
            type(phone, "Bo")
            phone.until { texts().contains("加载中") }
            phone.dialog()!!.onBackPressed()
            assertNull(phone.run().dialog())
            type(phone, "Bob")
            phone.until { texts().contains("加载中") }
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null)
        }
        // The held tasks from both searches each start on their own thread, so the answers come
        // back in no set order.
        generateSequence { held.poll() }.forEach { Thread(it).start() }
        phone.until { dialog() == null && Social.rowTexts(this, R.id.search_result_fragment_recyclerView).let { it.contains("Bob") && it.contains("Bob的群") } }
        assertTrue(Social.rowTexts(phone, R.id.search_result_fragment_recyclerView).none { it.contains("Cy") })
        // the friend's row, whichever of the two searches answered first: below the group's, it may lie under the screen's edge
        val list = phone.find<RecyclerView>(R.id.search_result_fragment_recyclerView)
        // A row off screen has no view holder, so each position is scrolled to and given a short
        // run to lay out. The first row whose text is exactly Bob is the friend; the group's row
        // reads Bob的群 and fails the equality.
        val row = (0 until list.adapter!!.itemCount).first { p ->
            list.scrollToPosition(p)
            phone.run(100).let { list.findViewHolderForAdapterPosition(p) }?.let { ChatSteps.textView(it.itemView, "Bob")?.text.toString() == "Bob" } == true
        }
        Social.row(phone, R.id.search_result_fragment_recyclerView, row)
        phone.until { current is FriendChattingActivity }
    }

    @Test
    fun aSystemMessageFoundByAKeywordOpensItsPage() {
        val phone = openSearch("13900000106")
        // Of the two system messages only the first has the keyword, so the second must not be
        // listed. Each carries its own page path for its result to open.
        channel.server.sendMessage("13900000106", 104, "门店巡检通知", "请于周五前完成巡检", "h5/msg")
        channel.server.sendMessage("13900000106", 104, "新品上市", "本周新品", "h5/home")
        type(phone, "巡检")
        phone.until { Social.rowTexts(this, R.id.search_result_fragment_recyclerView).contains("门店巡检通知") }
        assertTrue(Social.rowTexts(phone, R.id.search_result_fragment_recyclerView).none { it.contains("新品") })
        ChatSteps.tap(phone.run(100), "门店巡检通知", R.id.search_result_fragment_recyclerView)
        phone.until { current is X5WebActivity }
        // The url must start with the server's url for h5/msg, which shows that the tapped row
        // opened its own message's page and not the other one's.
        assertTrue(phone.current.intent.getStringExtra("url")!!.startsWith(channel.server.pageUrl("h5/msg")))
    }

    @Test
    fun anEmptyKeywordShowsNoResultsAgain() {
        val phone = openSearch("13900000105")
        type(phone, "Bob")
        phone.until { Social.rowTexts(this, R.id.search_result_fragment_recyclerView).contains("Bob") }
        type(phone, "")
        // The run lets any search still under way finish, so the checks below see the screen's
        // final state.
        phone.run(1500)
        assertEquals(View.GONE, phone.find<View>(R.id.relative_data_layout).visibility)
        assertEquals(0, phone.find<RecyclerView>(R.id.search_result_fragment_recyclerView).adapter!!.itemCount)
        assertTrue(phone.current is SearchMainActivity)
        // the history's delete and the cancel control show an image; cancel closes the search
        assertNotNull(phone.find<ImageView>(R.id.search_history_delete).drawable)
        assertNotNull(phone.find<View>(R.id.search_input_toolbar_cancel_input).background)
        assertTrue(phone.click(R.id.search_input_toolbar_cancel_input).current !is SearchMainActivity)
    }

    /** Ann (friend of Bob and Cy, member of Bob's group) logged in to the channel app as [mobile] and to IM; her
     *  通讯录 tab's search opens the main search screen. */
    private fun openSearch(mobile: String): Phone {
        val ann = Social.User("Ann")
        val bob = Social.User("Bob")
        val cy = Social.User("Cy")
        Social.befriend(ann, bob)
        Social.befriend(ann, cy)
        // Ann goes into the member list when Bob creates the group, so her search finds the group.
        val members = arrayListOf(com.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity().also { it.user_uid = ann.uid; it.nickname = "Ann" })
        GiftHttpApi.createGroup(bob.uid, "Bob", members)
        channel.server.addUser(mobile, Subject(104, 10401, "癸公司", "安", listOf(1)).shop(10411, "癸一店", 1))
        // Links the channel user to Ann's IM uid on the host taken from the im.service.host system
        // property.
        channel.server.linkIm(mobile, ann.uid, System.getProperty("im.service.host"))
        val phone = MainSteps.logIn(channel.server, mobile)
        // IM is logged in before the search button is tapped; without an IM login the button only
        // shows a toast, as ImChannelContactTest checks.
        ImSteps.logIn(ImSteps.start(), ann.mail)
        phone.tap(phone.contactsBar().searchButton)
        return phone.run().until { current is SearchMainActivity }
    }

    private fun type(phone: Phone, text: String) {
        phone.tap(phone.find<SearchInputView>(R.id.search_input_toolbar_search_input_view).editView)
        phone.find<SearchInputView>(R.id.search_input_toolbar_search_input_view).editView.setText(text)
    }
}
