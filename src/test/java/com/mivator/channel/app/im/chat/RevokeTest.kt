/*
 * Drives a revoke through the UI and checks both what the phone shows and what the other user's
 * connection received. Each test sends a text, waits until the peer has it, long-presses the
 * bubble and taps the popup's revoke item. It then waits twice, once for the local notice and once
 * for a second frame at the peer, because the revoke travels asynchronously. The peer's got list
 * is in arrival order, so index 0 is the text and index 1 the revoke. Each test ends by logging
 * the connected user out.
 */
package com.mivator.channel.app.im.chat

import android.widget.EditText
import com.mivator.channel.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A sent message revoked from its long-press menu: the chat shows the revoke notice, the friend gets the revoke. */
@RunWith(RobolectricTestRunner::class)
class RevokeTest {
    @Test
    fun aSentTextRevokedFromItsMenuShowsTheNoticeOnBothSides() {
        // friendChat yields four values: the first is unused, and the fourth is the chat screen
        // whose message list is read at the end.
        val (_, bob, phone, chat) = ChatSteps.friendChat()
        ChatSteps.send(phone, "oops")
        // The peer must hold the text before it is revoked, so the revoke refers to a message both
        // sides already have.
        phone.until { bob.got.size == 1 }

        ChatSteps.longPress(phone, "oops")
        ChatSteps.tapPopupItem(phone, "撤回消息")
        phone.until { ChatSteps.shows(phone, "你撤回了一条消息") }
        phone.until { bob.got.size == 2 }
        // The second frame arrives as typeu 91. Locally, the only message in the list (index 0)
        // has been switched to the same type.
        assertEquals(91, bob.got[1].get("typeu").asInt)
        assertEquals(91, chat.messages.items[0].msgType)
        bob.logout()
    }

    @Test
    fun aTextRevokedInAGroupChatReachesTheOtherMember() {
        val ann = ChatSteps.User("Ann")
        val bob = ChatSteps.User("Bob")
        ChatSteps.group(ann, bob)
        val phone = ChatSteps.loggedIn(ann)
        bob.connect()
        val chat = ChatSteps.openGroupChat(phone, ann)
        phone.find<EditText>(R.id.multi_chatting_list_view_msgEdit).setText("oops all")
        phone.click(R.id.multi_chatting_list_view_sendBtn)
        phone.until { bob.got.size == 1 }

        ChatSteps.longPress(phone, "oops all")
        ChatSteps.tapPopupItem(phone, "撤回消息")
        phone.until { ChatSteps.shows(phone, "你撤回了一条消息") }
        phone.until { bob.got.size == 2 }
        assertEquals(91, bob.got[1].get("typeu").asInt)
        // The revoke's content parses as RevokedMeta, and its fingerprint must equal the fp of the
        // first frame. This ties the revoke to exactly the message that was sent.
        assertEquals(bob.got[0].get("fp").asString, bob.got[1].get("content").asString.let { com.renvovan.rainbowchat.im.dto.RevokedMeta.fromJSON(it).getFpForMessage() })
        assertEquals(91, chat.messages.items[0].msgType)
        bob.logout()
    }

    @Test
    fun aMemberWhoIsNotTheOwnerRevokesTheirOwnText() {
        val ann = ChatSteps.User("Ann")
        val bob = ChatSteps.User("Bob")
        ChatSteps.group(ann, bob)
        // The roles are swapped here: Bob holds the phone and Ann only listens. So ann.got counts
        // the frames: 1 after the send and 2 after the revoke.
        val phone = ChatSteps.loggedIn(bob)
        ann.connect()
        ChatSteps.openGroupChat(phone, ann)
        phone.find<EditText>(R.id.multi_chatting_list_view_msgEdit).setText("mine")
        phone.click(R.id.multi_chatting_list_view_sendBtn)
        phone.until { ann.got.size == 1 }

        ChatSteps.longPress(phone, "mine")
        ChatSteps.tapPopupItem(phone, "撤回消息")
        // One wait covers both conditions, because the notice and the second frame can arrive in
        // either order.
        phone.until { ChatSteps.shows(phone, "你撤回了一条消息") && ann.got.size == 2 }
        ann.logout()
    }
}
