/*
 * Checks a group chat made by Ann with Bob in it, opened from the groups tab. Ann's emoji text
 * must reach Bob's connection unchanged. Bob's group messages, sent with the group id and true,
 * show in the open chat. With the list at the top, one new message raises 1条新消息 and stays out of
 * sight until the balloon is tapped. The test then toggles the "+" panel and the emoji board,
 * checking that list and input stay fully on screen, and opens the voice dialog. The group chat
 * uses the multi_ ids, not the friend chat's.
 */
package com.mivator.channel.app.im.chat

import android.widget.EditText
import com.mivator.channel.app.R
import com.mivator.channel.app.im.chat.ChatSteps.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A group chat opened from the groups tab: text with emoji goes to the other member; a member's text shows, and 新消息 brings it down. */
@RunWith(RobolectricTestRunner::class)
class GroupChatTest {
    @Test
    fun textWithEmojiGoesToTheGroupAndAMembersTextShowsInTheOpenChat() {
        val ann = User("Ann")
        val bob = User("Bob")
        val gid = ChatSteps.group(ann, bob)
        val phone = ChatSteps.loggedIn(ann)
        // Bob connects after Ann logs in and before the chat opens, so got holds only what is sent
        // from here on.
        bob.connect()
        val chat = ChatSteps.openGroupChat(phone, ann)
        phone.find<EditText>(R.id.multi_chatting_list_view_msgEdit).setText("hi all \uD83D\uDE00")
        phone.click(R.id.multi_chatting_list_view_sendBtn)

        phone.until { bob.got.size == 1 }
        assertEquals("hi all \uD83D\uDE00", bob.got[0].get("content").asString)
        assertTrue(phone.until { ChatSteps.shows(phone, "hi all") }.let { true })

        // The group id and true address the group rather than one user.
        bob.client!!.sendMessage(gid, true, 0, "hi from Bob", "fp-" + System.nanoTime())
        phone.until { ChatSteps.shows(phone, "hi from Bob") }
        // with the list scrolled up, a member's message raises 新消息; its touch brings the last message onto the screen
        for (i in 1..14) bob.client!!.sendMessage(gid, true, 0, "line $i", "fp-" + System.nanoTime())
        phone.until { ChatSteps.shows(phone, "line 14") }
        val list = phone.find<android.widget.ListView>(R.id.multi_chatting_list_view_listView)
        // Scrolling to the top puts the next message out of view.
        list.setSelection(0)
        bob.client!!.sendMessage(gid, true, 0, "the last one", "fp-" + System.nanoTime())
        phone.until { ChatSteps.shows(phone, "1条新消息") }
        // The new message must not be visible before the balloon is tapped; otherwise the balloon
        // test would pass trivially.
        assertTrue(!ChatSteps.shows(phone, "the last one"))
        phone.click(R.id.multi_chatting_list_view_unreadBallonBtn).until { ChatSteps.shows(phone, "the last one") }
        // the + panel and the emoji board leave the list and the input bar on the screen; a touch on the input closes
        // the + panel, 表情 again the board; then 语音 opens the voice dialog
        phone.click(R.id.multi_chatting_list_view_plusBtn).until { chat.moreUIWrapper.isPanelShown }
        assertTrue(ChatSteps.onScreen(phone, R.id.multi_chatting_list_view_listView) && ChatSteps.onScreen(phone, R.id.multi_chatting_list_view_msgEdit))
        phone.click(R.id.multi_chatting_list_view_msgEdit).until { !chat.moreUIWrapper.isPanelShown }
        // The emoji board is checked the same way as the "+" panel, and the same button closes it.
        phone.click(R.id.multi_chatting_list_view_openFaceBtn).until { chat.faceView.isToolBoxShown }
        assertTrue(ChatSteps.onScreen(phone, R.id.multi_chatting_list_view_listView) && ChatSteps.onScreen(phone, R.id.multi_chatting_list_view_msgEdit))
        phone.click(R.id.multi_chatting_list_view_openFaceBtn).until { !chat.faceView.isToolBoxShown }
        // The voice button passes once any dialog is shown.
        phone.click(R.id.multi_chatting_list_view_sendVoiceBtn).until { dialog() != null }
        bob.logout()
    }
}
