package com.mivator.channel.app.im.chat

import android.graphics.Bitmap
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.ChatFileTransfer
import java.io.File
import java.io.FileOutputStream

/** An image the friend sends while the chat is open comes down from the server and shows in its row. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = ChatSteps.TALL)
class IncomingImageTest {
    @Test
    fun anIncomingImageShowsInTheOpenChat() {
        val (ann, bob, phone, chat) = ChatSteps.friendChat()
        val picture = File(phone.app.cacheDir, "bob-" + System.nanoTime() + ".png")
        FileOutputStream(picture).use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        check(ChatFileTransfer.upload(picture, picture.name))
        bob.client!!.sendMessage(ann.uid, false, 1, picture.name, "fp-" + System.nanoTime())

        // The row first says "[图片]", then shows the picture once it is down.
        phone.until { chat.messages.items.size == 1 }
        phone.until { rowPicture(chat.listView) }
        bob.logout()
    }

    private fun rowPicture(list: android.widget.ListView): Boolean {
        for (i in 0 until list.childCount) {
            val content = list.getChildAt(i).findViewById<TextView>(com.mivator.channel.app.R.id.mv_chatcontent) ?: continue
            if (content.compoundDrawables[1] != null) return true
        }
        return false
    }
}
