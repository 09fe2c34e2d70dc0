package com.mivator.channel.app.im.chat

import android.hardware.Camera
import android.media.CamcorderProfile
import android.media.MediaMetadataRetriever
import android.media.MediaRecorder
import com.mivator.channel.app.R
import com.mivator.channel.app.im.eva.shortvideo.ShortVideoPlayerActivity
import com.mivator.channel.app.im.eva.shortvideo.ShortVideoRecordActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCamcorderProfile
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaRecorder
import com.mivator.channel.app.im.logic.chat_root.model.FileMeta
import unnamed.ChatFileTransfer
import java.io.File

/** A short video recorded from the friend chat's "+" panel goes up and to the friend, and opens in the player. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = ChatSteps.TALL, shadows = [ShortVideoMessageTest.Camcorder::class])
class ShortVideoMessageTest {
    /** The platform recorder as on a phone: what the camera filmed (1.5 s) is in the output file once it stops. */
    @Implements(MediaRecorder::class)
    class Camcorder : ShadowMediaRecorder() {
        @Implementation
        override fun stop() {
            super.stop()
            File(outputPath).writeBytes(VIDEO)
            ShadowMediaMetadataRetriever.addMetadata(outputPath, MediaMetadataRetriever.METADATA_KEY_DURATION, "1500")
        }
    }

    @Test
    fun aRecordedVideoIsSentReachesTheFriendAndOpensInThePlayer() {
        // The phone has a back camera that films at 480p.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().also { it.facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P,
            ShadowCamcorderProfile.createProfile(60, CamcorderProfile.QUALITY_480P, 2, 2, 2000000, 30, 640, 480, 3, 96000, 44100, 1))
        val (_, bob, phone, _) = ChatSteps.friendChat()
        phone.click(R.id.chatting_list_view_plusBtn).run(200)
        ChatSteps.tap(phone, "短视频")
        phone.until { current is ShortVideoRecordActivity }
        val rec = phone.current as ShortVideoRecordActivity
        // The preview surface comes up (the platform calls its callbacks; nothing draws under the test).
        shadowOf(rec.surfaceView).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(rec.surfaceHolder) }

        phone.click(R.id.common_short_video_record_ac_record_control).run(1200)
        phone.click(R.id.common_short_video_record_ac_record_control)
        phone.until { current !is ShortVideoRecordActivity && dialog() != null }
        ChatSteps.tap(phone, phone.current.getString(R.string.general_ok))

        phone.until { bob.got.size == 1 }
        assertEquals(6, bob.got[0].get("typeu").asInt)
        val fetched = File(phone.app.cacheDir, "fetched.mp4")
        val meta = com.google.gson.Gson().fromJson(bob.got[0].get("content").asString, FileMeta::class.java)
        check(ChatFileTransfer.download(meta.fileName, fetched))
        assertArrayEquals(VIDEO, fetched.readBytes())

        // Ann taps the video in the chat: the player screen fetches it and plays it (the platform player knows it as 1.5 s).
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1500, 0) }
        ChatSteps.tap(phone, "[" + phone.app.getString(R.string.general_shortvideo_desc) + "]")
        phone.until { current is ShortVideoPlayerActivity }
        val player = phone.current as ShortVideoPlayerActivity
        phone.until { player.localPath != null }
        assertArrayEquals(VIDEO, File(player.localPath).readBytes())
        phone.until { find<android.widget.ProgressBar>(R.id.common_short_video_player_ac_progressView).max == 1500 }
        bob.logout()
    }

    companion object {
        val VIDEO = "\u0000\u0000\u0000\u0018ftypmp42".toByteArray() + ByteArray(64) { it.toByte() }
    }
}
