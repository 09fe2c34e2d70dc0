/*
 * Exercises the video call screens between the phone user and a friend through CallSteps, held in
 * the shared lateinit call field. callBen places an outgoing call and checks the outgoing screen.
 * benSends injects the friend's signalling messages and benGot waits for the ones the phone sends
 * back. Each test then waits for the current activity to change, and the After hook logs the
 * friend out, so every test must assign call before it ends.
 */
package com.mivator.channel.app.im.profile

import android.view.View
import android.widget.ImageView
import com.mivator.channel.app.R
import com.mivator.channel.app.im.logic.chat_friend.vv.VideoActivityNew
import com.mivator.channel.app.im.logic.chat_friend.vv.VideoCallComeActivity
import com.mivator.channel.app.im.logic.chat_friend.vv.VideoCallOutActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** A video call from a friend's profile: the friend's side rings and accepts (then either side hangs up) or refuses; an unanswered call times out; a call from the friend is accepted into the call screen. */
@RunWith(RobolectricTestRunner::class)
class VideoCallTest {
    /**
     * Assigned by callBen or directly by a test; hangUp reads it after every test.
     */
    private lateinit var call: CallSteps

    /** Ann calls her friend Ben by video from his profile; his side rings. */
    private fun callBen(): CallSteps {
        call = CallSteps(2)
        call.annCalls(R.id.friend_send_video)
        assertTrue(call.phone.current is VideoCallOutActivity)
        call.button(R.id.video_call_cancel, "取消")
        // A non-null drawable shows that the back image has been set.
        assertNotNull(call.phone.find<ImageView>(R.id.video_call_back).drawable)
        return call
    }

    @After
    fun hangUp() = call.friend.logout()

    @Test
    fun theFriendAcceptsThenHangsUp() {
        callBen().benSends("accept")
        call.phone.until { current is VideoActivityNew }
        call.benSends("hangup")
        call.phone.until { current !is VideoActivityNew }
        // The toast text embeds the friend's uid, so it tells which call has ended.
        assertEquals("已结束与 ${call.benUid} 的通话", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun benCallsAnnSheAcceptsInTheCallScreenAndHangsUp() {
        call = CallSteps(2)
        call.benSends("request")
        call.phone.until { current is VideoCallComeActivity }
        call.button(R.id.video_call_cancel, "拒绝")
        assertNotNull(call.phone.find<ImageView>(R.id.video_call_back).drawable)
        // Accepting on the phone must send accept to the friend before the call screen opens.
        call.tap(R.id.video_call_confirm, "接听")
        call.benGot("accept")
        call.phone.until { current is VideoActivityNew }
        // The call screen reached from an incoming call has receive set.
        assertTrue((call.phone.current as VideoActivityNew).receive)
        // Back on the call screen asks for confirmation; run(100) lets the dialog show before its
        // positive button, button1, is tapped.
        call.phone.current.onBackPressed()
        call.phone.tap(call.phone.run(100).dialog()!!.findViewById<View>(android.R.id.button1))
        call.benGot("cancel")
        call.phone.until { current !is VideoActivityNew }
    }

    @Test
    fun annHangsUpAndTheFriendIsTold() {
        callBen().benSends("accept")
        call.phone.until { current is VideoActivityNew }
        call.phone.current.onBackPressed()
        call.phone.tap(call.phone.run(100).dialog()!!.findViewById<View>(android.R.id.button1))
        call.benGot("cancel")
        call.phone.until { current !is VideoActivityNew }
    }

    @Test
    fun theFriendRefusesAndTheCallEnds() {
        callBen().benSends("refuse")
        call.phone.until { current !is VideoCallOutActivity }
        assertEquals(call.phone.app.getString(R.string.video_call_out_invite_refused), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anUnansweredCallTimesOut() {
        callBen()
        // run(31000) advances the phone past the outgoing call's answer window, after which the
        // screen closes and the time-out text shows.
        call.phone.run(31000)
        assertTrue(call.phone.current !is VideoCallOutActivity)
        assertTrue(call.phone.texts().contains(call.phone.app.getString(R.string.video_call_out_invite_time_out)))
        // On time-out the phone also sends cancel to the friend's side.
        call.benGot("cancel")
    }
}
