/*
 * Carl is never made Ann's friend, so his message comes from a stranger. Tapping his name in the
 * conversation list must still open the friend chat screen, and Ann's reply is checked among the
 * frames Carl's connection receives.
 */
package com.mivator.channel.app.im.chat

import com.mivator.channel.app.im.chat.ChatSteps.User
import com.mivator.channel.app.im.logic.chat_friend.FriendChattingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A stranger's message shows in the conversation list under the stranger's name; the reply from that chat reaches him. */
@RunWith(RobolectricTestRunner::class)
class StrangerChatTest {
    @Test
    fun aStrangersTextOpensFromTheConversationListAndTheReplyReachesHim() {
        val ann = User("Ann")
        val carl = User("Carl")
        val phone = ChatSteps.loggedIn(ann)
        // The text ends in a surrogate pair, while the check below matches only its ASCII start.
        carl.connect().sendMessage(ann.uid, false, 0, "hello stranger \uD83D\uDE00", "fp-" + System.nanoTime())

        ChatSteps.tap(phone, "Carl")
        phone.until { current is FriendChattingActivity }
        phone.until { ChatSteps.shows(phone, "hello stranger") }
        // Carl receives nothing before this, so his first frame is the reply.
        ChatSteps.send(phone, "who are you?")
        phone.until { carl.got.size == 1 }
        assertEquals("who are you?", carl.got[0].get("content").asString)
        carl.logout()
    }
}
