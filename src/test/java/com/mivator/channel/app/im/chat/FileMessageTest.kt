/*
 * Checks files in a group chat made by Ann with Bob in it. The picker's answer is faked with a
 * FileProvider Uri backed by a real file, and the test checks that Bob's connection got a file
 * message whose name downloads back with the same text. A file Bob uploads and announces is then
 * opened in BigFileViewerActivity. Save writes it through MediaStore into the download folder,
 * caught by a registered output stream, and open downloads it again into FilePathHelper's folder.
 */
package com.mivator.channel.app.im.chat

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.google.gson.Gson
import com.mivator.channel.app.R
import com.mivator.channel.app.im.ImSteps
import com.mivator.channel.app.im.chat.ChatSteps.User
import com.mivator.channel.app.im.logic.chat_root.model.FileMeta
import com.mivator.channel.app.im.logic.chat_root.sendfile.BigFileViewerActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.ChatFileTransfer
import unnamed.FilePathHelper
import java.io.File

/** A file picked from the group chat's "+" panel goes up and to the member; a member's file is saved into the download folder and opens after its download. */
@RunWith(RobolectricTestRunner::class)
class FileMessageTest {
    @Test
    fun aPickedFileReachesTheGroupAndAReceivedFileIsDownloadedWhenOpened() {
        val ann = User("Ann")
        val bob = User("Bob")
        val gid = ChatSteps.group(ann, bob)
        val phone = ChatSteps.loggedIn(ann)
        // Bob connects after the group exists and Ann is logged in, so only the messages sent from
        // here on are collected.
        bob.connect()
        val chat = ChatSteps.openGroupChat(phone, ann)

        // "+" then "文件": the system's document picker (outside the app) hands back a content Uri.
        phone.click(R.id.multi_chatting_list_view_plusBtn).run(200)
        ChatSteps.tap(phone, "文件")
        // nanoTime makes the name unique, so a file left over from an earlier run cannot match.
        val picked = File(phone.app.getExternalFilesDir(null), "Documents/report-" + System.nanoTime() + ".txt")
        picked.parentFile!!.mkdirs()
        picked.writeText("quarterly numbers")
        // getUriForFile throws unless the app declares a provider with this authority whose paths
        // cover this file.
        val uri = FileProvider.getUriForFile(phone.app, phone.app.packageName + ".provider", picked)
        // When the app opens the Uri, the shadow resolver serves it from the real file.
        shadowOf(phone.app.contentResolver).registerInputStreamSupplier(uri) { picked.inputStream() }
        val pick = Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
        // The intent must match the one the chat started, since Robolectric finds the request code
        // from it; the result then carries the picked Uri.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, Intent().setData(uri))

        phone.until { bob.got.size == 1 }
        // Checks the type field a file message arrives with.
        assertEquals(5, bob.got[0].get("typeu").asInt)
        val sent = FileMeta.fromJSON(bob.got[0].get("content").asString)!!
        assertEquals(picked.name, sent.fileName)
        val fetched = File(phone.app.cacheDir, "fetched.txt")
        // A successful download of the announced file name proves the bytes were uploaded, not
        // just the name.
        check(ChatFileTransfer.download(sent.fileName, fetched))
        assertEquals("quarterly numbers", fetched.readText())

        // Bob's file shows in the chat; Ann opens it and taps "open": it comes down from the server.
        val bytes = "minutes of the meeting".toByteArray()
        val upload = File(phone.app.cacheDir, "minutes-" + System.nanoTime() + ".txt").apply { writeBytes(bytes) }
        check(ChatFileTransfer.upload(upload, upload.name))
        // The content is FileMeta JSON holding only the name and the byte count, which is 22 for
        // this text, with the other two fields null.
        bob.client!!.sendMessage(gid, true, 5, Gson().toJson(FileMeta(upload.name, null, bytes.size.toLong(), null)), "fp-" + System.nanoTime())
        ChatSteps.tap(phone, upload.name)
        phone.until { current is BigFileViewerActivity }
        assertTrue(ImSteps.showsIcon((phone.current as BigFileViewerActivity).saveButton))
        assertNotNull(phone.find<android.widget.ImageView>(R.id.download_progress_close).drawable)
        // save: it comes down from the server into the phone's download folder, which the toast names
        val resolver = shadowOf(phone.current.contentResolver)
        val saved = java.io.ByteArrayOutputStream()
        // With the counter at 0, the next insert gets id 1, so the app's insert into Downloads
        // returns the Uri ending in /1 registered next, and whatever it writes lands in saved.
        resolver.setNextDatabaseIdForInserts(0)
        resolver.registerOutputStream(Uri.parse(MediaStore.Downloads.EXTERNAL_CONTENT_URI.toString() + "/1"), saved)
        phone.tap((phone.current as BigFileViewerActivity).saveButton)
        phone.until { ShadowToast.getTextOfLatestToast() == "已下载至Download文件" }
        assertArrayEquals(bytes, saved.toByteArray())
        // Checks the relative path of the latest insert into Downloads, not just any insert.
        assertEquals(Environment.DIRECTORY_DOWNLOADS, resolver.insertStatements.last { it.uri == MediaStore.Downloads.EXTERNAL_CONTENT_URI }.contentValues.getAsString(MediaStore.Downloads.RELATIVE_PATH))
        val local = File(FilePathHelper.getFileDir() + upload.name)
        // Without deleting the copy, open could find the file already there and skip the download
        // this step checks.
        local.delete() // "open" fetches it again
        phone.click(R.id.big_file_viewer_activity_oprBtn)
        // Waits until the file reaches the announced size, then compares the bytes.
        phone.until { local.length() == bytes.size.toLong() }
        assertArrayEquals(bytes, local.readBytes())
        bob.logout()
    }
}
