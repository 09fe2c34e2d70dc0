/*
 * Checks that an image Bob sends while Ann's chat with him is open appears in that chat: Bob
 * uploads a small PNG and sends its server name as an image message.
 */
package com.mivator.channel.app.im.chat

import android.graphics.Bitmap
import android.widget.TextView
import com.mivator.channel.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ChatFileTransfer
import java.io.File
import java.io.FileOutputStream

/** The friend sends an image while the chat with him is open: it shows in that chat at once. */
@RunWith(RobolectricTestRunner::class)
class ImageFromFriendTest {
    @Test
    fun anImageFromTheFriendShowsInTheOpenChat() {
        val (ann, bob, phone, chat) = ChatSteps.friendChat()
        val picture = File(phone.app.cacheDir, "bob.png")
        // An 8 by 8 PNG is enough for a real image file.
        FileOutputStream(picture).use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The upload name, not the local file name, is what the message carries.
        check(ChatFileTransfer.upload(picture, "bob-1.png"))
        bob.client!!.sendMessage(ann.uid, false, 1, "bob-1.png", "fp-" + System.nanoTime())

        phone.until { chat.messages.items.size == 1 }
        // The stored message keeps the type Bob sent it with.
        assertEquals(1, chat.messages.items[0].msgType)
        // The row first says "[图片]", then the picture, once it has come down from the server.
        phone.until { chat.listView.getChildAt(0)?.findViewById<TextView>(R.id.mv_chatcontent)?.compoundDrawables?.get(1) != null }
        bob.logout()
    }
}
