/*
 * Takes a short video from the plus panel to the friend and back to playback. Robolectric shadows
 * supply what a device would: camera info, a 480p camcorder profile, the preview surface callback,
 * the recorded file's duration and the player's media info. The Microphone shadow from
 * VoiceMessageTest writes SOUND into the output file when recording stops. That is why the
 * uploaded, downloaded and played bytes all equal SOUND. The camera and profile are registered
 * before surfaceCreated is fired by hand, and the duration is added before the second tap stops
 * recording.
 */
package com.mivator.channel.app.im.chat

import android.app.AlertDialog
import android.content.DialogInterface
import android.hardware.Camera
import android.media.CamcorderProfile
import android.media.MediaMetadataRetriever
import android.view.SurfaceView
import com.mivator.channel.app.R
import com.mivator.channel.app.im.eva.shortvideo.ShortVideoPlayerActivity
import com.mivator.channel.app.im.eva.shortvideo.ShortVideoRecordActivity
import com.mivator.channel.app.im.logic.chat_root.model.FileMeta
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCamcorderProfile
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import unnamed.ChatFileTransfer
import java.io.File

/** A short video recorded from the friend chat's "+" panel, confirmed and sent: it goes up, reaches the friend, and plays when tapped. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [VoiceMessageTest.Microphone::class])
class ShortVideoMessageTest {
    @Test
    fun aRecordedShortVideoIsConfirmedSentReachesTheFriendAndPlays() {
        val (_, bob, phone, chat) = ChatSteps.friendChat()
        // run(200) lets the plus panel open before its item is tapped.
        phone.click(R.id.chatting_list_view_plusBtn).run(200)
        ChatSteps.tap(phone, "短视频")
        phone.until { current is ShortVideoRecordActivity }
        // 关闭 leaves the record screen at a touch; the person opens it again
        phone.click(R.id.common_short_video_record_ac_record_closeBtn).until { current === chat }
        phone.click(R.id.chatting_list_view_plusBtn).run(200)
        ChatSteps.tap(phone, "短视频")
        phone.until { current is ShortVideoRecordActivity }
        val recorder = phone.current as ShortVideoRecordActivity
        // The phone has a back camera that records 480p; the platform creates the camera preview's surface.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P,
            ShadowCamcorderProfile.createProfile(60, CamcorderProfile.QUALITY_480P, 2, 2, 2000000, 30, 720, 480, 3, 96000, 44100, 1))
        val surface = recorder.findViewById<SurfaceView>(R.id.common_short_video_record_ac_record_surfaceView)
        // A nonzero height shows that the record screen has been laid out before its surface is
        // used.
        assertTrue(surface.height > 0)
        // The callbacks are fired by hand, because the fake holder never reports creation by
        // itself. Every callback registered on the holder sees surfaceCreated with the view's own
        // holder.
        shadowOf(surface).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(surface.holder) }

        // The first tap on the control starts recording.
        phone.click(R.id.common_short_video_record_ac_record_control)
        // The platform reads the finished file as 2 s long.
        ShadowMediaMetadataRetriever.addMetadata(recorder.videoPath, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000")
        phone.run(2000)
        // After 2000 of run time, the second tap stops recording.
        phone.click(R.id.common_short_video_record_ac_record_control)
        // Stopping returns to the same chat with an AlertDialog. Its positive button sends the
        // video.
        phone.until { current === chat && phone.dialog() is AlertDialog }
        phone.tap((phone.dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))

        phone.until { bob.got.size == 1 }
        // The video arrives as typeu 6, and its content is FileMeta JSON.
        assertEquals(6, bob.got[0].get("typeu").asInt)
        val fetched = File(phone.app.cacheDir, "fetched.mp4")
        // fromJSON may return null, and !! turns that into a test failure. fileName is what
        // download fetches.
        check(ChatFileTransfer.download(FileMeta.fromJSON(bob.got[0].get("content").asString)!!.fileName, fetched))
        assertArrayEquals(VoiceMessageTest.SOUND, fetched.readBytes())

        // Ann taps the video in the chat: the player screen fetches it and plays it (the platform player knows it as 1.5 s).
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1500, 0) }
        // The chat row for the video shows the short-video description string in brackets.
        ChatSteps.tap(phone, "[" + phone.app.getString(R.string.general_shortvideo_desc) + "]")
        phone.until { current is ShortVideoPlayerActivity }
        val player = phone.current as ShortVideoPlayerActivity
        // localPath stays null until the player screen has fetched the file.
        phone.until { player.localPath != null }
        assertArrayEquals(VoiceMessageTest.SOUND, File(player.localPath).readBytes())
        // The max of 1500 matches the media info set above, so the bar is sized from the player's
        // duration.
        phone.until { find<android.widget.ProgressBar>(R.id.common_short_video_player_ac_progressView).max == 1500 }
        // 保存 says what it does, resume shows its image, 关闭 closes the player at a touch
        assertEquals(phone.app.getString(R.string.general_save), phone.find<android.widget.TextView>(R.id.common_short_video_player_ac_download).text.toString())
        assertNotNull(phone.find<android.widget.ImageView>(R.id.common_short_video_player_ac_continuePlayImageView).drawable)
        // The click happens inside let, so isFinishing is read after the close button has been
        // tapped.
        assertTrue(phone.click(R.id.common_short_video_player_ac_closeBtn).let { player.isFinishing })
        bob.logout()
    }
}
