/*
 * Checks sending a contact card from a friend chat. The "+" panel's 名片 opens GroupCreateActivity,
 * whose web page is driven through BridgePage, as if the page had picked Cat, by calling the
 * IM_SEND_PERSONAL_CARD handler with Cat's uid and name. After the confirm dialog, the test checks
 * what Bob's connection got. Then it taps the card row to reach Cat's own chat.
 */
package com.mivator.channel.app.im.chat

import android.app.AlertDialog
import android.content.DialogInterface
import com.mivator.channel.app.R
import com.mivator.channel.app.data.emums.H5ChannelHandlerEnum
import com.mivator.channel.app.im.chat.ChatSteps.User
import com.mivator.channel.app.im.logic.chat_friend.FriendChattingActivity
import com.mivator.channel.app.im.logic.chat_root.model.ContactMeta
import com.mivator.channel.app.im.logic.sns_group.GroupCreateActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import web.BridgePage

/** A contact card chosen on the friend-picking page, confirmed and sent: the friend gets it; tapping it opens that user's chat. */
@RunWith(RobolectricTestRunner::class)
class ContactCardTest {
    @Test
    fun aChosenContactCardIsSentAndOpensThatUsersChat() {
        // Cat is created before friendChat, so Cat is a registered user but not a friend of Ann or
        // Bob.
        val cat = User("Cat")
        val (_, bob, phone, chat) = ChatSteps.friendChat()
        phone.click(R.id.chatting_list_view_plusBtn).run(200)
        ChatSteps.tap(phone, "名片")
        phone.until { current is GroupCreateActivity }

        // The page picks Cat and hands the card to the app; the app asks to confirm.
        BridgePage((phone.current as GroupCreateActivity).webView())
            .call(H5ChannelHandlerEnum.IM_SEND_PERSONAL_CARD.handlerName, """{"userUid":"${cat.uid}","userName":"Cat"}""")
        // Both must hold: the phone is back on the same chat instance, and the confirm dialog is
        // up.
        phone.until { current === chat && phone.dialog() is AlertDialog }
        phone.tap((phone.dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))

        phone.until { bob.got.size == 1 }
        // Checks the type field the card arrives with, and that its content parses as ContactMeta
        // carrying Cat's uid.
        assertEquals(7, bob.got[0].get("typeu").asInt)
        assertEquals(cat.uid, ContactMeta.fromJSON(bob.got[0].get("content").asString)!!.uid)

        ChatSteps.tap(phone, "个人名片")
        // Requiring current !== chat tells a newly opened chat apart from the one already open.
        phone.until { current !== chat && current is FriendChattingActivity }
        assertEquals(cat.uid, (phone.current as FriendChattingActivity).friendUid)
        bob.logout()
    }
}
