/*
 * Robolectric tests that drive a chat between two accounts through a Phone and feed in the results
 * a gallery or camera would hand back. The album test checks the whole round trip: the picked
 * bytes are sent, the friend receives an image message and downloads an identical file, and the
 * local store holds the message too. The camera test checks that the capture intent carries a
 * content Uri and a write grant, then only that the preview opens.
 */
package com.mivator.channel.app.im.chat

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import com.mivator.channel.app.R
import com.mivator.channel.app.im.logic.chat_root.sendimg.PreviewAndSendActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ChatFileTransfer
import java.io.File
import java.io.FileOutputStream

/**
 * An image picked from the "+" panel's album, previewed and sent: the friend gets it and can fetch the file; a photo
 * taken with the camera is previewed.
 */
@RunWith(RobolectricTestRunner::class)
class ImageMessageTest {
    @Test
    fun aPickedImageIsPreviewedSentAndFetchedByTheFriend() {
        val (_, bob, phone, chat) = ChatSteps.friendChat()
        // The extra 200 ms lets the panel open before its album entry is tapped.
        phone.click(R.id.chatting_list_view_plusBtn).run(200)
        ChatSteps.tap(phone, "相册")

        // The gallery (outside the app) hands back a picture.
        val picture = File(phone.app.cacheDir, "pick.png")
        FileOutputStream(picture).use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val bytes = picture.readBytes()
        val pick = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
        val uri = Uri.parse("content://media/external/images/media/7")
        // Registers the PNG bytes as the content behind the Uri, so the app can read the picked
        // image through its ContentResolver.
        shadowOf(phone.app.contentResolver).registerInputStreamSupplier(uri) { java.io.ByteArrayInputStream(bytes) }
        // The result is matched to the chat's pending request by an equal intent, so pick must
        // equal the intent chooseMedia started.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, Intent().setData(uri))
        phone.until { current is PreviewAndSendActivity }
        ChatSteps.tap(phone, phone.current.getString(R.string.chat_sendpic_image_view_sendpic))

        phone.until { bob.got.size == 1 }
        // The friend's received message has type 1, the same value that the local message list
        // holds below.
        assertEquals(1, bob.got[0].get("typeu").asInt)
        val back = File(phone.app.cacheDir, "back.png")
        // Downloading what the friend received and comparing bytes proves that the picked file
        // itself travelled, not a re-encoded copy.
        check(ChatFileTransfer.download(bob.got[0].get("content").asString, back))
        assertArrayEquals(bytes, back.readBytes())
        assertEquals(1, unnamed.ChatManager.getInstance().messagesProvider.getMessages(bob.uid)[0].msgType)
        bob.logout()
    }

    @Test
    fun aPhotoTakenWithTheCameraIsPreviewed() {
        val (_, bob, phone, chat) = ChatSteps.friendChat()
        phone.click(R.id.chatting_list_view_plusBtn).run(200)
        ChatSteps.tap(phone, "拍照")

        // The camera app (outside the app) writes the photo where the app's FileProvider lets it.
        val capture = phone.outside.last()
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        val output = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("content", output.scheme)
        assertTrue(capture.flags and Intent.FLAG_GRANT_WRITE_URI_PERMISSION != 0)
        phone.app.contentResolver.openOutputStream(output)!!.use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The result carries no data, so the app has to find the photo through the file it created
        // itself.
        shadowOf(chat).receiveResult(capture, Activity.RESULT_OK, null)
        phone.until { current is PreviewAndSendActivity }
        bob.logout()
    }
}
