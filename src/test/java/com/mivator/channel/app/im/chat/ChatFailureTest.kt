package com.mivator.channel.app.im.chat

import com.mivator.channel.app.im.chat.ChatSteps.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The failure paths that the chat screen checks: blank text is not sent. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = ChatSteps.TALL)
class ChatFailureTest {
    @Test
    fun blankTextIsNotSent() {
        val ann = User("Ann")
        val bob = User("Bob")
        ChatSteps.friends(ann, bob)
        val phone = ChatSteps.loggedIn(ann)
        bob.connect()
        val chat = ChatSteps.openFriendChat(phone, bob)
        ChatSteps.send(phone, "   ")
        phone.run(1500)
        assertTrue(chat.messages.items.isEmpty())
        assertEquals(0, bob.got.size)
        bob.logout()
    }
}
