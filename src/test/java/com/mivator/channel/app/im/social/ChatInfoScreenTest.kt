/*
 * Logs in as a user with one friend and one non-friend who each send a message, then opens the
 * friend's chat and its info screen through the nickname in the title, and checks the screen's
 * labels. Ticking the prompt row must store a mute for that friend in ChatStateHelper. Clearing
 * history must empty the friend's messages while the other sender's single message stays, which is
 * why two senders are set up.
 */
package com.mivator.channel.app.im.social

import android.view.View
import android.widget.CheckBox
import com.mivator.channel.app.Phone
import com.mivator.channel.app.R
import com.mivator.channel.app.im.ImSteps
import com.mivator.channel.app.im.ImTestSupport
import com.mivator.channel.app.im.chat.ChatSteps
import com.mivator.channel.app.im.logic.chat_friend.FriendChattingActivity
import com.mivator.channel.app.im.logic.sns_friend.ChatInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ChatManager
import unnamed.ChatStateHelper

/** The chat info screen of a friend, opened from the chat: messages prompt (消息提醒) and clear history. */
@RunWith(RobolectricTestRunner::class)
class ChatInfoScreenTest {

    @Test
    fun aFriendsChatIsMutedAndItsHistoryCleared() {
        val phone = ImSteps.start()
        val bob = Social.User("Bob")
        val ann = Social.User("Ann")
        val cy = Social.User("Cy")
        Social.befriend(ann, bob)
        ImSteps.logIn(phone, ann.mail)
        val messages = ChatManager.getInstance().messagesProvider
        for (u in listOf(bob, cy)) {
            // Each sender uses its own connection, logged out once the phone has its message, so
            // no sender stays connected after the loop.
            val c = ImTestSupport.connect(u.mail, "secret1")
            assertTrue(c.sendMessage(ann.uid, false, 0, "hi Ann", "fp-" + u.uid))
            phone.until { messages.getMessages(u.uid).size == 1 }
            c.logout()
        }
        // The friends tab opens only once the roster holds Bob, so his row exists to be tapped.
        ImSteps.friendsTab(phone.until { ChatManager.getInstance().rosterProvider.isFriend(bob.uid) })
        // firstFriendRow skips the list's header rows, so the tap lands on Bob rather than on a
        // header.
        Social.row(phone, R.id.usersRecyclerView, Social.firstFriendRow(phone)).until { current is FriendChattingActivity }
        phone.click(R.id.chatting_list_view_nickNameView).until { current is ChatInfoActivity }

        assertTrue(phone.texts().containsAll(listOf("聊天信息", "查找聊天记录", "消息通知")))
        // the row's box tells whether the chat's messages prompt: ticked while the chat is not muted
        assertTrue(phone.find<CheckBox>(R.id.sns_chat_info_activity_msgNoPromt_switch).isChecked)
        ChatSteps.tap(phone, "消息提醒")
        assertTrue(ChatStateHelper.isMsgNoPrompt(phone.app, bob.uid))

        ChatSteps.tap(phone, "清空聊天记录")
        phone.tap(phone.dialog()!!.findViewById<View>(android.R.id.button1))
        phone.until { messages.getMessages(bob.uid).isEmpty() }
        // Cy's count still being 1 proves the clear touched only this chat.
        assertEquals(1, messages.getMessages(cy.uid).size)
    }
}
