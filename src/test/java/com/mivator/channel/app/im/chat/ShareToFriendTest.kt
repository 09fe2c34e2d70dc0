/*
 * Exercises the forwarding screen while the app is already running. annWithARecentChatFromBob logs
 * the channel app in and gives Ann a recent chat from Bob. Each test then starts a share intent,
 * taps Bob in the recent list, confirms in the dialog and checks the frame Bob's connection
 * receives. The picture test also checks that the manifest routes an image share only to
 * TransmitFriendListActivity. It feeds the upload progress by hand through uploadObserver, and it
 * downloads the uploaded file to compare it byte for byte with what was shared.
 */
package com.mivator.channel.app.im.chat

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import channelserver.ChannelServer
import com.mivator.channel.app.ChannelServerRule
import com.mivator.channel.app.Phone
import com.mivator.channel.app.R
import com.mivator.channel.app.im.logic.transmit.TransmitFriendListActivity
import com.mivator.channel.app.login.LoginSteps
import com.mivator.channel.app.ui.activity.MainActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ChatFileTransfer
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Forwarding into a chat: with the app open and the IM logged in, another app shares a picture to the IM
 * (TransmitFriendListActivity); the person picks a recent chat, confirms, and the friend gets the picture (or the
 * shared text).
 */
@RunWith(RobolectricTestRunner::class)
class ShareToFriendTest {
    @get:Rule
    val channelServer = ChannelServerRule()

    @Test
    fun aSharedPictureGoesToTheFriendPickedFromTheRecentChats() {
        val (phone, bob) = annWithARecentChatFromBob("send me the photo")

        // The gallery shares a picture with the IM.
        val bytes = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // The resolver serves the PNG bytes under this URI once the supplier below is registered.
        val uri = Uri.parse("content://media/external/images/media/9")
        shadowOf(phone.app.contentResolver).registerInputStreamSupplier(uri) { bytes.inputStream() }
        // The system offers the share to the activities whose manifest filters take it.
        val share = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
        // queryIntentActivities resolves against the manifest's intent filters. The list must hold
        // exactly one name, so any other activity that also takes image/png shares fails the
        // assertion.
        val offered = phone.app.packageManager.queryIntentActivities(share, 0).map { it.activityInfo.name }
        assertEquals(listOf(TransmitFriendListActivity::class.java.name), offered)
        // The share is made explicit with the resolved name, so exactly that activity is started.
        phone.current.startActivity(share.setClassName(phone.app, offered[0]))
        phone.run(300).until { current is TransmitFriendListActivity }
        // 取消 says what it does; a forwarded file's upload progress goes into the upload dialog's view
        assertEquals("取消", phone.find<android.widget.TextView>(R.id.title_cancel).text.toString())
        // isUploading is switched on only around the update fed by hand, and switched off again
        // before the real pick-and-send.
        val transmit = (phone.current as TransmitFriendListActivity).apply { isUploading = true }
        // update receives an array of a boolean and a percentage. With false and 40, the text ends
        // in 40%.
        transmit.uploadObserver.update(null, arrayOf<Any>(false, 40))
        assertEquals("正在发送文件：40%", transmit.progressTextView.text.toString())
        transmit.isUploading = false

        ChatSteps.tap(phone, "Bob", R.id.recent_friend_recyclerview)
        // Tapping a recent chat opens a confirmation dialog, whose send button is tapped next.
        phone.until { dialog() != null }
        ChatSteps.tap(phone, "发送")

        phone.until { bob.got.size == 1 }
        // The picture arrives as typeu 1. Its content is the reference that
        // ChatFileTransfer.download accepts, and download returns false on failure, which check
        // turns into a test failure.
        assertEquals(1, bob.got[0].get("typeu").asInt)
        val back = File(phone.app.cacheDir, "shared.png")
        check(ChatFileTransfer.download(bob.got[0].get("content").asString, back))
        // The bytes fetched back must equal the encoded PNG exactly, so the file went up
        // unchanged.
        assertArrayEquals(bytes, back.readBytes())
        bob.logout()
    }

    @Test
    fun sharedTextGoesToTheFriendPickedFromTheRecentChats() {
        val (phone, bob) = annWithARecentChatFromBob("where do we meet?")
        // A notes app shares plain text with the IM's forwarding screen.
        phone.current.startActivity(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "at the station, 5 pm")
            .setClassName(phone.app, TransmitFriendListActivity::class.java.name))
        phone.run(300).until { current is TransmitFriendListActivity }

        ChatSteps.tap(phone, "Bob", R.id.recent_friend_recyclerview)
        phone.until { dialog() != null }
        ChatSteps.tap(phone, "发送")

        phone.until { bob.got.size == 1 }
        // Shared text is sent as typeu 0, with the text itself as the content and no upload.
        assertEquals(0, bob.got[0].get("typeu").asInt)
        assertEquals("at the station, 5 pm", bob.got[0].get("content").asString)
        bob.logout()
    }

    /** The channel app logged in on its main screen, and the IM logged in as Ann, who has a recent chat: [text] from her friend Bob. */
    private fun annWithARecentChatFromBob(text: String): Pair<Phone, ChatSteps.User> {
        // The phone number is 139 followed by the last eight digits of nanoTime, zero-padded. For
        // example, nanoTime 1234567890123 gives 13967890123, so each call registers a fresh
        // number.
        val number = "139%08d".format(System.nanoTime() % 100000000)
        LoginSteps.loggedOut()
        channelServer.server.addUser(number, ChannelServer.Subject(1, 11, "一号公司", "张三", listOf(1)).shop(101, "一店", 1))
        // logIn's phone must reach MainActivity within 15000 before the IM side is set up.
        LoginSteps.logIn(channelServer.server, number).until(15000) { current is MainActivity }

        val ann = ChatSteps.User("Ann")
        val bob = ChatSteps.User("Bob")
        ChatSteps.friends(ann, bob)
        // From here on, the phone is logged in to the IM as Ann. Bob only connects, so his
        // received frames can be read.
        val phone = ChatSteps.loggedIn(ann)
        bob.connect().sendMessage(ann.uid, false, 0, text, "fp-" + System.nanoTime())
        // The wait reads the message store, so Bob's chat is in Ann's recent chats before any
        // share starts.
        phone.until { unnamed.ChatManager.getInstance().messagesProvider.getMessages(bob.uid).size == 1 }
        return Pair(phone, bob)
    }
}
