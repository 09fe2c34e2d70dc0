/*
 * Joins a group by its QR code. Bob's group is created straight through GiftHttpApi, and its join
 * link is drawn as a QR bitmap. Ann, logged in on the phone, goes from her profile to her QR card
 * screen, opens the scanner from the card's title menu and feeds it that bitmap. The join screen
 * must show the group's name and member count, and its OK button must leave Ann among the group's
 * members on the server.
 */
package com.mivator.channel.app.im.social

import com.mivator.channel.app.R
import com.mivator.channel.app.im.ImSteps
import com.mivator.channel.app.im.logic.chat_group.GroupChattingActivity
import com.mivator.channel.app.im.logic.more.UserActivity
import com.mivator.channel.app.im.logic.qrcode.QRCodeGenerateActivity
import com.mivator.channel.app.im.logic.qrcode.QRCodeScanActivity
import com.mivator.channel.app.im.logic.sns_group.JoinGroupActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.GiftHttpApi
import unnamed.QRCodeUtils

/** Joining a group by scanning its QR code (group id and sharer) from the scan screen. */
@RunWith(RobolectricTestRunner::class)
class JoinGroupScreenTest {

    @Test
    fun aGroupIsJoinedFromItsQrCode() {
        val phone = ImSteps.start()
        val bob = Social.User("Bob")
        val ann = Social.User("Ann")
        // The group id is taken from the server's reply, so the QR content below names a group
        // that exists. The empty member list adds no one beside Bob, which is why the join screen
        // later shows one member.
        val gid = GiftHttpApi.parseGroupInfo(GiftHttpApi.createGroup(bob.uid, "Bob", ArrayList()).returnValue as String).g_id
        // Bob shows his group's QR code.
        val qr = QRCodeUtils.createQRCode("mivator://join_group/" + gid + "_" + bob.uid, 400, null)

        ImSteps.logIn(phone, ann.mail)
        phone.click(R.id.main_bottom_nav_my)
        phone.click(R.id.main_more_settings_currentUserBtn).until { current is UserActivity }
        phone.click(R.id.user_info_other_qrcodeBtn).until { current is QRCodeGenerateActivity }
        val card = phone.current as QRCodeGenerateActivity
        Social.titleButton(phone)
        phone.tap(card.popupMenu.scanButton)
        phone.run().until { current is QRCodeScanActivity }
        val scan = phone.current as QRCodeScanActivity
        // The scan screen finishes with the content; the phone hands it back to the card screen that asked.
        scan.decodeFrame(qr)
        // Waiting for the group name as well as the screen lets the join screen load the group's
        // details before its member count is checked.
        phone.until { current is JoinGroupActivity && texts().contains("Bob的群") }

        assertTrue(phone.texts().contains("(1人)"))

        phone.click(R.id.groupchat_join_group_okBtn).until { current is GroupChattingActivity }
        val members = GiftHttpApi.parseGroupMembers(GiftHttpApi.queryGroupMembers(gid).returnValue as String)
        assertTrue(members.any { it.user_uid == ann.uid })
    }
}
