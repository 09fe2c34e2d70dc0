/*
 * Runs one album scenario end to end against the server. A new user opens the profile's album and
 * adds two pictures through a simulated gallery result and the upload preview. The first picture
 * is then opened with its local file left empty, so it has to be fetched again. The second is
 * deleted from its view screen. Last, the test checks the server's file list and the profile's
 * photo count. Each step reads the file names or list rows that the earlier steps created, so the
 * order matters.
 */
package com.mivator.channel.app.im.profile

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.widget.TextView
import com.mivator.channel.app.R
import com.mivator.channel.app.im.ImSteps
import com.mivator.channel.app.im.logic.more.UserActivity
import com.mivator.channel.app.im.logic.profile.photo.PhotosViewActivity
import com.mivator.channel.app.im.logic.profile.photo.PreviewAndUploadActivity
import com.mivator.channel.app.im.logic.profile.photo.ViewPhotoActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ChatManager
import unnamed.GiftHttpApi
import java.io.ByteArrayOutputStream
import java.io.File

/** The own profile album: two photos picked and uploaded, one opened (fetched from the server), the other deleted. */
@RunWith(RobolectricTestRunner::class)
class ProfilePhotoTest {

    @Test
    fun photosAreAddedOpenedAndDeleted() {
        val phone = ImSteps.start()
        ProfileTest.openProfile(phone, ImSteps.newUser("Pat"))
        phone.click(R.id.user_info_photosBtn).run(300)
        val album = phone.current as PhotosViewActivity
        // The empty-list text must show before anything is added, so the rows start from 0.
        phone.until { texts().contains(app.getString(R.string.load_callback_empty_text)) }
        assertTrue(ImSteps.showsIcon(album.customeTitleBar.rightGeneralButton))

        // The gallery (outside the app) hands back an 8 px, then a 12 px picture.
        val pictures = listOf(8, 12).map { size ->
            ByteArrayOutputStream().also { Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        }
        // Each round taps add, registers the bytes under a fresh content uri and returns that uri
        // as the pick result. The round ends only when both the items and the list rows reach i +
        // 1.
        pictures.forEachIndexed { i, bytes ->
            phone.tap(album.customeTitleBar.rightGeneralButton)
            // Adding 20 to i gives each picture its own uri.
            val uri = Uri.parse("content://media/external/images/media/${i + 20}")
            shadowOf(phone.app.contentResolver).registerInputStreamSupplier(uri) { bytes.inputStream() }
            // receiveResult hands the result to the album for the request it started with an equal
            // intent.
            shadowOf(album).receiveResult(Intent(Intent.ACTION_PICK).setType("image/*"), Activity.RESULT_OK, Intent().setData(uri))
            phone.until { current is PreviewAndUploadActivity }
            phone.tap((phone.current as PreviewAndUploadActivity).rightButton)
            phone.until { current === album && album.items.size == i + 1 && album.listView.childCount == i + 1 }
        }
        assertFalse(phone.texts().contains(phone.app.getString(R.string.load_callback_empty_text)))
        val uid = ChatManager.getInstance().currentUser.user_uid
        // The two file names in list order; they build the local path and drive the check against
        // the server.
        val (first, second) = album.items.map { it.fileName }

        // The first one opens, fetched from the server over the empty file that a cut-off fetch left.
        File(unnamed.AppPaths.getRootDir() + first).apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(0))
        phone.tap(album.listView.getChildAt(0))
        // A width of 8 shows that the first picture opened, not the 12 px one.
        phone.until { ((current as? ViewPhotoActivity)?.imageView?.drawable as? BitmapDrawable)?.bitmap?.width == 8 }
        val view = phone.current as ViewPhotoActivity
        assertArrayEquals(pictures[0], File(view.imageDataSrc).readBytes())
        phone.tap(view.customeTitleBar.leftGeneralButton)

        // The second one is deleted there.
        phone.until { current === album }.tap(album.listView.getChildAt(1))
        phone.until { current is ViewPhotoActivity }
        phone.tap((phone.current as ViewPhotoActivity).rightButton)
        // The dialog's positive button confirms the delete.
        phone.tap((phone.dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        phone.until { current === album && album.items.size == 1 && album.listView.childCount == 1 }
        val left = GiftHttpApi.queryProfileFiles(uid, 0).returnValue as String
        // The server's list must still hold the first name and no longer hold the second.
        assertTrue(left.contains(first!!) && !left.contains(second!!))

        phone.tap(album.customeTitleBar.leftGeneralButton)
        phone.until { current is UserActivity }
        // The profile's count shows the one photo that is left.
        assertEquals("1", phone.find<TextView>(R.id.user_info_photos_count).text.toString())
    }
}
