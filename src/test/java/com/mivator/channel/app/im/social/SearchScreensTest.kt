/*
 * Tests searching one chat's message history. openHistorySearch makes Ann and Bob friends and has
 * Bob send two messages from a second connection. It waits until both are stored on Ann's side,
 * then goes from the friends tab to the chat, its info screen and the history search. One test
 * finds a keyword that is in only one message and opens the chat from that result. The other
 * clears the keyword and expects an empty list, no no-data notice, and cancel going back to chat
 * info.
 */
package com.mivator.channel.app.im.social

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mivator.channel.app.Phone
import com.mivator.channel.app.R
import com.mivator.channel.app.im.ImSteps
import com.mivator.channel.app.im.ImTestSupport
import com.mivator.channel.app.im.eva.widget.SearchInputView
import com.mivator.channel.app.im.logic.chat_friend.FriendChattingActivity
import com.mivator.channel.app.im.logic.search.SearchMsgsDetailActivity
import com.mivator.channel.app.im.logic.sns_friend.ChatInfoActivity
import com.mivator.channel.app.im.chat.ChatSteps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ChatManager

/** Search screens reached from the IM start: a chat's message history (from the chat info screen). */
@RunWith(RobolectricTestRunner::class)
class SearchScreensTest {

    @Test
    fun aChatsHistoryIsSearchedAndAResultOpensTheChat() {
        val phone = openHistorySearch()
        val input = phone.find<SearchInputView>(R.id.search_input_toolbar_search_input_view).editView
        phone.tap(input)
        input.setText("hello")
        // The adapter may not exist yet and counts as zero until it does; results arrive some time
        // after the text changes.
        phone.until { (find<RecyclerView>(R.id.search_result_fragment_recyclerView).adapter?.itemCount ?: 0) > 0 }
        val shown = Social.rowTexts(phone, R.id.search_result_fragment_recyclerView)
        // Passing the shown texts as the message puts them in the failure report.
        assertTrue(shown.toString(), shown.any { it.contains("hello Ann") })
        assertTrue(shown.none { it.contains("see you") })
        // A short run first lets the list lay out its rows, so the row with the text can be found.
        ChatSteps.tap(phone.run(100), "hello Ann", R.id.search_result_fragment_recyclerView).until { current is FriendChattingActivity }
    }

    @Test
    fun anEmptyKeywordClearsTheResultsInsteadOfSearching() {
        val phone = openHistorySearch()
        val input = phone.find<SearchInputView>(R.id.search_input_toolbar_search_input_view).editView
        input.setText("hello")
        phone.until { (find<RecyclerView>(R.id.search_result_fragment_recyclerView).adapter?.itemCount ?: 0) > 0 }
        input.setText("")
        // The run gives the cleared keyword time to take effect, so an empty list here is the
        // cleared state and not a search still on its way.
        phone.run(1500)
        assertEquals(0, phone.find<RecyclerView>(R.id.search_result_fragment_recyclerView).adapter!!.itemCount)
        assertEquals(View.GONE, phone.find<View>(R.id.search_result_fragment_nodataLL).visibility)
        assertTrue(phone.current is SearchMsgsDetailActivity)
        assertNotNull(phone.find<View>(R.id.search_input_toolbar_cancel_input).background)
        assertTrue(phone.click(R.id.search_input_toolbar_cancel_input).current is ChatInfoActivity)
    }

    /** Ann, a friend of Bob with two messages from him, opens the history search of that chat. */
    private fun openHistorySearch(): Phone {
        val phone = ImSteps.start()
        val bob = Social.User("Bob")
        val ann = Social.User("Ann")
        Social.befriend(ann, bob)
        ImSteps.logIn(phone, ann.mail)
        val c = ImTestSupport.connect(bob.mail, "secret1")
        assertTrue(c.sendMessage(ann.uid, false, 0, "hello Ann", "fp-1"))
        assertTrue(c.sendMessage(ann.uid, false, 0, "see you", "fp-2"))
        // Both messages must be stored before Bob logs out and the chat is opened, so the history
        // holds them.
        phone.until { ChatManager.getInstance().messagesProvider.getMessages(bob.uid).size == 2 }
        c.logout()
        // The friends tab is opened only once Bob is in Ann's roster, so the friend row taken next
        // can be his.
        ImSteps.friendsTab(phone.until { ChatManager.getInstance().rosterProvider.isFriend(bob.uid) })
        Social.row(phone, R.id.usersRecyclerView, Social.firstFriendRow(phone)).until { current is FriendChattingActivity }
        phone.click(R.id.chatting_list_view_nickNameView).until { current is ChatInfoActivity }
        phone.click(R.id.sns_chat_info_activity_searhMsgHistoryBtn).until { current is SearchMsgsDetailActivity }
        return phone
    }
}
