/*
 * Records a voice through the chat's voice button and checks upload, delivery and playback.
 * Microphone replaces Robolectric's MediaRecorder shadow so that stopping writes SOUND into the
 * output path. Those same bytes come back from the server and are compared. The button helper
 * walks the recording dialog's views to find the send button by its text.
 */
package com.mivator.channel.app.im.chat

import android.media.MediaRecorder
import com.mivator.channel.app.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaRecorder
import unnamed.ChatFileTransfer
import java.io.File

/** A voice recorded from the friend chat's voice button is sent, reaches the friend, and plays when tapped. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [VoiceMessageTest.Microphone::class])
class VoiceMessageTest {
    /** The platform recorder as on a phone: what was recorded is in the output file once it stops. */
    @Implements(MediaRecorder::class)
    class Microphone : ShadowMediaRecorder() {
        @Implementation
        override fun stop() {
            super.stop()
            // This runs after super.stop, so the file holds exactly SOUND whatever was there
            // before. Other tests reuse this shadow through @Config.
            File(outputPath).writeBytes(SOUND)
        }
    }

    @Test
    fun aRecordedVoiceIsSentReachesTheFriendAndPlays() {
        val (_, bob, phone, chat) = ChatSteps.friendChat()
        phone.click(R.id.chatting_list_view_voiceRecordBtn)
        // Tapping the voice button opens the recording dialog, and recording starts there.
        phone.until { phone.dialog() != null }
        // run(1500) lets recording time pass before sending.
        phone.run(1500)
        // The dialog's send button is found by its text in the window's decor view. The !! calls
        // fail the test if the dialog, the window or the button is missing.
        button(phone.dialog()!!.window!!.decorView, "发送")!!.performClick()

        phone.until { bob.got.size == 1 }
        // The voice arrives as typeu 2, and its content is what download fetches.
        assertEquals(2, bob.got[0].get("typeu").asInt)
        val fetched = File(phone.app.cacheDir, "fetched.amr")
        check(ChatFileTransfer.download(bob.got[0].get("content").asString, fetched))
        assertArrayEquals(SOUND, fetched.readBytes())

        // The platform player knows any sound file as two seconds long.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 0) }
        ChatSteps.tap(phone, "[" + phone.app.getString(R.string.general_voice_desc) + "]")
        // The adapter's player must already be playing right after the tap on the voice row.
        assertTrue(chat.adapter.voicePlayer.audioPlayer.isPlaying)
        bob.logout()
    }

    /**
     * This is a depth-first search in child order. The first button whose text matches wins, and
     * null means none matched anywhere below v.
     */
    private fun button(v: android.view.View, text: String): android.widget.Button? {
        if (v is android.widget.Button && v.text.toString() == text) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) button(v.getChildAt(i), text)?.let { return it }
        return null
    }

    companion object {
        /**
         * SOUND is the 6-byte text header followed by 32 bytes counting 0 to 31, 38 bytes in all.
         */
        val SOUND = "#!AMR\n".toByteArray() + ByteArray(32) { it.toByte() }
    }
}
