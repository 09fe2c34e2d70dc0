/*
 * Drives the own-profile voice screen end to end under Robolectric. It opens the profile, starts a
 * recording and fills the recorder's file with 3000 bytes as though the microphone wrote them,
 * then taps done so the voice uploads and the server's profile-file list must name it. Deleting
 * the local copy forces playback to fetch the file again. The test ends by deleting the voice
 * through the confirm dialog and checking that the server list is empty.
 */
package com.mivator.channel.app.im.profile

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import com.mivator.channel.app.R
import com.mivator.channel.app.im.ImSteps
import com.mivator.channel.app.im.logic.profile.voice.PVoiceViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import unnamed.ChatManager
import unnamed.GiftHttpApi
import java.io.File

/** The own profile voices: record one and upload it, play it (fetched from the server), delete it. */
@RunWith(RobolectricTestRunner::class)
class ProfileVoiceTest {

    @Test
    fun aVoiceIsRecordedUploadedPlayedAndDeleted() {
        val phone = ImSteps.start()
        ProfileTest.openProfile(phone, ImSteps.newUser("Vic"))
        // run(300) advances the phone so the voices screen is current before the cast on the next
        // line.
        phone.click(R.id.user_info_profilevoicesBtn).run(300)
        val screen = phone.current as PVoiceViewActivity
        assertTrue(ImSteps.showsIcon(screen.customeTitleBar.rightGeneralButton))
        phone.tap(screen.customeTitleBar.rightGeneralButton).run(100)
        // The microphone: what it records lands in the recorder's file.
        val recorded = screen.uploadDialog.recordPanel.recordFile
        // The bytes 0 to 2999, each truncated to a Byte, give a body of exactly 3000 bytes; the
        // length check after playback relies on this size.
        recorded.writeBytes(ByteArray(3000) { it.toByte() })
        phone.tap(screen.uploadDialog.findViewById<View>(R.id.main_more_profile_pvoice_recording_doneBtn)!!)
        val uid = ChatManager.getInstance().currentUser.user_uid
        val adapter = screen.gridView.gridViewAdapter as PVoiceViewActivity.VoiceGridAdapter
        // Upload is asynchronous, so waiting for the adapter to hold one item keeps the server
        // query below from running too early.
        phone.until { adapter.count == 1 }
        val item = adapter.getVoiceItem(0)!!
        assertTrue((GiftHttpApi.queryProfileFiles(uid, 1).returnValue as String).contains(item.fileName))

        // Played from the server's copy.
        File(unnamed.VoiceFileUtils.getVoiceDir(screen) + item.fileName).delete()
        // ShadowMediaPlayer needs media info for a source before it can prepare; MediaInfo(2000,
        // 0) gives a 2000 ms duration and no preparation delay, so playback can reach isPlaying.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 0) }
        phone.click(R.id.main_more_profile_pvoice_gridview_item_voiceClickableMainFL)
        phone.until { adapter.playingItem != null && adapter.playback.player.isPlaying }
        // The file is back at the full 3000 bytes only if the playback path downloaded it again
        // after the delete above.
        assertTrue(File(unnamed.VoiceFileUtils.getVoiceDir(screen) + item.fileName).length() == 3000L)

        phone.click(R.id.main_more_profile_pvoice_gridview_item_deleteView_RL)
        phone.tap((phone.dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        phone.until { adapter.count == 0 }
        // An empty JSON array from the server shows that the delete reached the server, not only
        // the adapter.
        assertEquals("[]", GiftHttpApi.queryProfileFiles(uid, 1).returnValue)
    }
}
