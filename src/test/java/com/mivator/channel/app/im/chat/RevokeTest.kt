package com.mivator.channel.app.im.chat

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A sent message revoked from its long-press menu: the chat shows the revoke notice, the friend gets the revoke. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = ChatSteps.TALL)
class RevokeTest {
    @Test
    fun aSentTextRevokedFromItsMenuShowsTheNoticeOnBothSides() {
        val (_, bob, phone, chat) = ChatSteps.friendChat()
        ChatSteps.send(phone, "oops")
        phone.until { bob.got.size == 1 }

        ChatSteps.longPress(phone, "oops")
        ChatSteps.tapPopupItem(phone, "撤回消息")
        phone.until { ChatSteps.shows(phone, "你撤回了一条消息") }
        phone.until { bob.got.size == 2 }
        assertEquals(91, bob.got[1].get("typeu").asInt)
        assertEquals(91, chat.messages.items[0].msgType)
        bob.logout()
    }
}
