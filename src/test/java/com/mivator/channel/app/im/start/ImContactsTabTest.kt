/*
 * Builds a friend graph on the IM server through separate client connections, then checks Ann's
 * contacts tab. Ann accepts Bob's request, making them friends, while Carol's request is left
 * waiting. The tab must list Bob under the letter B, show one pending request and leave Carol out
 * of the friends. Its groups header must lead, through the empty groups list, to group creation.
 */
package com.mivator.channel.app.im.start

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mivator.channel.app.R
import com.mivator.channel.app.im.ImSteps
import com.mivator.channel.app.im.ImTestSupport
import com.mivator.channel.app.im.chat.ChatSteps
import com.mivator.channel.app.im.logic.sns_group.GroupCreateActivity
import com.renvovan.rainbowchat.im.dto.CMDBody4AddFriendRequest
import com.renvovan.rainbowchat.im.dto.CMDBody4ProcessFriendRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ChatManager

/** The IM main screen's contacts tab against the stand-in: friends under their letter, the request count, the groups entry. */
@RunWith(RobolectricTestRunner::class)
class ImContactsTabTest {
    @After
    fun logOut() = ChatManager.getInstance().stop()

    /**
     * Sends addFriend from a fresh connection of the asker, then logs out; the command must return
     * 0.
     */
    private fun ask(fromMail: String, fromUid: String, toUid: String) {
        val from = ImTestSupport.connect(fromMail, "secret1")
        assertEquals(0, from.sendCommand("addFriend", CMDBody4AddFriendRequest().apply { localUserUid = fromUid; friendUserUid = toUid }))
        from.logout()
    }

    @Test
    fun contactsTabShowsFriendsByLetterTheRequestCountAndOpensTheGroups() {
        ImSteps.server()
        val mails = listOf("Ann", "Bob", "Carol").map { ImTestSupport.uniqueMail(it) }
        // Each uid comes from registering the mail at the same index, in the order Ann, Bob,
        // Carol.
        val (ann, bob, carol) = listOf("Ann", "Bob", "Carol").mapIndexed { i, n -> ImTestSupport.register(n, mails[i], "secret1") }
        // Bob is Ann's friend; Carol's request waits.
        ask(mails[1], bob, ann)
        // Ann's own connection answers Bob's request with agreeFriend, so this must come after
        // ask. Carol's request is sent afterwards and never answered.
        ImTestSupport.connect(mails[0], "secret1").apply { assertEquals(0, sendCommand("agreeFriend", CMDBody4ProcessFriendRequest(ann, bob))); logout() }
        ask(mails[2], carol, ann)

        val phone = ImSteps.logIn(ImSteps.start(), mails[0])
        ImSteps.friendsTab(phone).until { texts().containsAll(listOf("Bob", "1")) }
        val rows = phone.texts()
        assertTrue(rows.toString(), rows.containsAll(listOf("好友请求", "1", "添加好友", "群聊", "B", "Bob")))
        assertTrue(rows.toString(), !rows.contains("Carol"))
        // The groups entry (third header row) opens the groups screen.
        val list = phone.find<RecyclerView>(R.id.usersRecyclerView)
        // The view holder exists only after the list has laid out, which the wait above for Bob's
        // row allows.
        phone.tap(list.findViewHolderForAdapterPosition(2)!!.itemView)
        phone.run(500)
        assertEquals("GroupsActivity", phone.current.javaClass.simpleName)
        // Ann has no group: the empty list offers 发起群聊, which opens the group's creation.
        phone.until { ChatSteps.textView(find(R.id.groupchat_groups_list_view_addGroupLL), "发起群聊")?.isShown == true }
        phone.click(R.id.groupchat_groups_list_view_addGroupLL).until { current is GroupCreateActivity }
    }
}
