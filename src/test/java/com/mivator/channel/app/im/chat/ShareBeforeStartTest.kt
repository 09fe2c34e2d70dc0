/*
 * Replays a share that arrives while no main screen of the app exists. First Ann logs in to the IM
 * and receives one message from Bob, so a recent chat exists. Then her IM connection is dropped
 * and Bob becomes her friend on the server. The share intent lands on the forwarding screen, the
 * channel login follows, and the test waits until two forwarding screens sit on the app stack,
 * with the replayed one on top. The last wait proves that both screens rebuild their recent list
 * after the IM reconnects.
 */
package com.mivator.channel.app.im.chat

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import channelserver.ChannelServer
import com.mivator.channel.app.ChannelServerRule
import com.mivator.channel.app.im.logic.transmit.TransmitFriendListActivity
import com.mivator.channel.app.login.LoginSteps
import com.mivator.channel.app.main.MainSteps
import com.mivator.channel.app.ui.activity.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppManager
import unnamed.ImClient
import java.io.ByteArrayOutputStream

/**
 * Issue point 5: a picture shared while the channel app's main screen is not open starts the app; after login the main
 * screen hands the share to a new forwarding screen (EVENT_IM_LAUNCH_TRANSMIT); once the IM connection is back up, the
 * forwarding screens, also the one underneath, reload the recent chats (EVENT_IM_CONNECTED).
 */
@RunWith(RobolectricTestRunner::class)
class ShareBeforeStartTest {
    @get:Rule
    val channelServer = ChannelServerRule()

    @Test
    fun aShareBeforeTheMainScreenIsReplayedAfterTheStartAndTheChatsLoadWhenTheImConnects() {
        MainSteps.loggedOut()
        AppManager.stack.all().forEach { AppManager.stack.remove(it) } // no screen of an earlier test's app
        val ann = ChatSteps.User("Ann")
        val bob = ChatSteps.User("Bob")
        val phone = ChatSteps.loggedIn(ann)
        // nanoTime gives this message a fingerprint that differs from those sent in other tests.
        bob.connect().sendMessage(ann.uid, false, 0, "send me the photo", "fp-" + System.nanoTime())
        // The wait reads the message store rather than the UI, so the message has reached Ann
        // before her connection is dropped.
        phone.until { unnamed.ChatManager.getInstance().messagesProvider.getMessages(bob.uid).size == 1 }
        ImClient.getInstance().logout() // the IM connection drops; meanwhile Ann makes Bob a friend elsewhere
        ChatSteps.friends(ann, bob)

        // The test encodes an 8×8 PNG in memory. These bytes are what the content resolver returns
        // for uri.
        val bytes = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val uri = Uri.parse("content://media/external/images/media/11")
        // The supplier builds a new stream each time it is asked, so the app can open the picture
        // more than once.
        shadowOf(phone.app.contentResolver).registerInputStreamSupplier(uri) { bytes.inputStream() }
        phone.openFromOtherApp(Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
            .setClass(phone.app, TransmitFriendListActivity::class.java))
        // the app starts at its login screen; after login the main screen hands the share on
        val number = "13900007502"
        // The account for this number is registered with the server rule before logging in, so the
        // login screen's number is known to it.
        channelServer.server.addUser(number, ChannelServer.Subject(752, 75201, "辰公司", "钱二", listOf(1)).shop(75211, "辰一店", 1))
        // logIn receives the phone once the login screen is current, after waiting up to 15000.
        LoginSteps.logIn(channelServer.server, number, phone.until(15000) { current is LoginActivity })
        // The stack is reread on each call, so every wait sees the current set of forwarding
        // screens.
        fun shares() = AppManager.stack.all().filterIsInstance<TransmitFriendListActivity>()
        // Two forwarding screens are expected: the one the share opened and the one the main
        // screen started after login. The newer one must be in front.
        phone.until(15000) { shares().size == 2 && current is TransmitFriendListActivity }
        val replayed = phone.current as TransmitFriendListActivity
        // Both screens are the same class, so the other one is found by identity (!==).
        val first = shares().first { it !== replayed }
        assertEquals(uri, replayed.sharedFileUri)
        // the recent chat bears Bob's name once the IM login has brought the new friend in
        fun TransmitFriendListActivity.recent() = viewModel.recentFriends.value.orEmpty().map { it.title }
        // Both lists must hold only Bob. The screen underneath proves that the reload also reaches
        // screens that are not in front.
        phone.until { replayed.recent() == listOf("Bob") && first.recent() == listOf("Bob") }
    }
}
