/*
 * Runs two failure paths of a friend chat set up by ChatSteps.friendChat. In the first, a text of
 * spaces must leave both the chat's message list and Bob's received messages empty. In the second,
 * a text sent after the app's own connection is logged out must end with status sendFaild and
 * never reach Bob.
 */
package com.mivator.channel.app.im.chat

import com.mivator.channel.app.im.logic.chat_root.model.Message
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The failure paths that the chat screen checks: blank text is not sent; a text sent while offline is marked failed. */
@RunWith(RobolectricTestRunner::class)
class ChatFailureTest {
    @Test
    fun blankTextIsNotSent() {
        val (_, bob, phone, chat) = ChatSteps.friendChat()
        ChatSteps.send(phone, "   ")
        // Lets the phone run before checking, so an empty list means nothing was sent rather than
        // something still on its way.
        phone.run(1500)
        assertTrue(chat.messages.items.isEmpty())
        assertEquals(0, bob.got.size)
        bob.logout()
    }

    @Test
    fun aTextSentWhileOfflineIsMarkedFailed() {
        val (_, bob, phone, chat) = ChatSteps.friendChat()
        // Logs out the app's shared client, not Bob's connection, so Ann's next send has no
        // connection to go out on.
        unnamed.ChatManager.getInstance().client.logout()
        ChatSteps.send(phone, "anyone there?")
        phone.until { chat.messages.items.size == 1 && chat.messages.items[0].sendStatus == Message.SendStatus.sendFaild }
        // The extra run gives a message that did leave time to reach Bob before his count is
        // checked.
        phone.run(1000)
        assertEquals(0, bob.got.size)
        bob.logout()
    }
}
