/*
 * Checks the round trip of a user's own QR card. Ann opens her card screen from her profile, and
 * the test takes the bitmap the card shows once her ID is on screen. It then opens the scanner
 * from the card's title menu and decodes that same bitmap. Decoding must finish the scan screen
 * and open Ann's user screen, and closing that screen must return to the card rather than to
 * another user screen.
 */
package com.mivator.channel.app.im.social

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.mivator.channel.app.R
import com.mivator.channel.app.im.ImSteps
import com.mivator.channel.app.im.logic.more.UserActivity
import com.mivator.channel.app.im.logic.qrcode.QRCodeGenerateActivity
import com.mivator.channel.app.im.logic.qrcode.QRCodeScanActivity
import com.mivator.channel.app.im.logic.sns_friend.FriendInfoActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The user's own QR card: made on its screen with the user's ID, scanned back from the card's menu, opening that user. */
@RunWith(RobolectricTestRunner::class)
class QrCodeScreensTest {

    @Test
    fun aUsersQrCodeIsMadeAndReadBackToOpenThatUser() {
        val phone = ImSteps.start()
        val ann = Social.User("Ann")
        ImSteps.logIn(phone, ann.mail)
        phone.click(R.id.main_bottom_nav_my)
        phone.click(R.id.main_more_settings_currentUserBtn).until { current is UserActivity }
        phone.click(R.id.user_info_other_qrcodeBtn).until { current is QRCodeGenerateActivity }
        val card = phone.current as QRCodeGenerateActivity
        // The bitmap is read only after the ID text shows, when the card has been filled in for
        // Ann.
        phone.until { texts().contains("ID：" + ann.uid) }
        val qr: Bitmap = (phone.find<ImageView>(R.id.qrcode_generate_activity_qrIv).drawable as BitmapDrawable).bitmap

        Social.titleButton(phone)
        phone.tap(card.popupMenu.scanButton)
        phone.run().until { current is QRCodeScanActivity }
        val scan = phone.current as QRCodeScanActivity
        // the menu button at the top right shows its image and opens the scan menu at a touch
        assertNotNull(phone.find<ImageView>(R.id.ivRight).drawable)
        phone.click(R.id.ivRight)
        // latestPopupWindow is Robolectric's record of the last popup shown in the app, so this
        // proves the tap opened a menu.
        assertTrue(shadowOf(phone.app).latestPopupWindow!!.isShowing)
        scan.decodeFrame(qr)
        assertTrue(scan.isFinishing)
        // The phone hands the scan screen's result back to the card screen that asked for it.
        phone.until { current is FriendInfoActivity }
        assertTrue(phone.texts().contains("Ann"))
        // Opened once: leaving it goes back to the card.
        phone.current.finish()
        assertTrue(phone.run().current is QRCodeGenerateActivity)
    }
}
