/*
 * Checks a friend chat built by ChatSteps.friendChat. An emoji text goes out unchanged and ends as
 * beReceived. Bob's answer shows in the open chat. With the list scrolled to the top, a burst of
 * three texts raises a new-message note with their count. The test also checks the "+" panel, the
 * call label and the back button. Bob's texts go through his own client and are checked on Ann's
 * screen.
 */
package com.mivator.channel.app.im.chat

import android.widget.EditText
import com.mivator.channel.app.R
import com.mivator.channel.app.im.logic.chat_friend.FriendChattingActivity
import com.mivator.channel.app.im.logic.chat_root.model.Message
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A friend chat opened from the friend list: text with emoji both ways, with its send status. */
@RunWith(RobolectricTestRunner::class)
class FriendChatTest {
    @Test
    fun textWithEmojiGoesToTheFriendAndTheAnswerShowsInTheOpenChat() {
        val (ann, bob, phone, chat) = ChatSteps.friendChat()
        // The emoji is written as a surrogate pair, so the test checks that both UTF-16 units
        // survive the trip.
        phone.find<EditText>(R.id.chatting_list_view_msgEdit).setText("hello \uD83D\uDE00")
        phone.click(R.id.chatting_list_view_sendBtn)

        phone.until { bob.got.size == 1 }
        assertEquals("hello \uD83D\uDE00", bob.got[0].get("content").asString)
        // A successful send clears the input.
        assertEquals("", phone.find<EditText>(R.id.chatting_list_view_msgEdit).text.toString())
        phone.until { chat.messages.items.size == 1 && chat.messages.items[0].sendStatus == Message.SendStatus.beReceived }
        assertTrue(ChatSteps.shows(phone, "hello"))

        bob.client!!.sendMessage(ann.uid, false, 0, "hi Ann", "fp-" + System.nanoTime())
        phone.until { ChatSteps.shows(phone, "hi Ann") }
        // with the list scrolled up, texts that land together raise 新消息 with their number
        for (i in 1..14) bob.client!!.sendMessage(ann.uid, false, 0, "line $i", "fp-" + System.nanoTime())
        phone.until { ChatSteps.shows(phone, "line 14") }
        // Scrolls to the top so the next messages arrive out of sight.
        phone.find<android.widget.ListView>(R.id.chatting_list_view_listView).setSelection(0)
        phone.run(300)
        for (i in 1..3) bob.client!!.sendMessage(ann.uid, false, 0, "more $i", "fp-" + System.nanoTime())
        // they all reach the phone before the chat next runs
        val end = System.currentTimeMillis() + 10000
        // Waits outside the phone's loop for 1 sent text plus 1 answer plus 14 lines plus 3 more,
        // which makes 19 messages stored for Bob. The wait stops after 10 s even if fewer arrived.
        while (unnamed.ChatManager.getInstance().messagesProvider.getMessages(bob.uid).size < 19 && System.currentTimeMillis() < end) Thread.sleep(20)
        phone.until { ChatSteps.shows(phone, "3条新消息") }
        // the + panel leaves the list and the input bar on the screen, and a touch on the input closes it
        phone.click(R.id.chatting_list_view_plusBtn).until { chat.moreUiWrapper.isPanelShown }
        assertTrue(ChatSteps.onScreen(phone, R.id.chatting_list_view_listView) && ChatSteps.onScreen(phone, R.id.chatting_list_view_msgEdit))
        // Touching the input closes the panel again.
        phone.click(R.id.chatting_list_view_msgEdit).until { !chat.moreUiWrapper.isPanelShown }
        // the title row: 通话 says what it does, 返回 closes the chat at a touch
        assertEquals("通话", phone.find<android.widget.TextView>(R.id.chatting_take_phone).text.toString())
        // The let reads isFinishing right after the click, so the assertion checks that the back
        // touch alone closes the chat.
        assertTrue(phone.click(R.id.widget_title_leftBtnLayout).let { chat.isFinishing })
        bob.logout()
    }
}
