/*
 * Drives voice calls end to end. Each test builds a fresh CallSteps with call type 1, which logs
 * Ann in on the phone and connects Ben on his own client. The test then alternates Ann's taps on
 * the phone with signals sent from Ben's client. It waits on the phone's current screen and on the
 * signals Ben collected. The shared call field holds Ben's client so that leave() can log it out
 * after every test.
 */
package com.mivator.channel.app.im.profile

import android.widget.TextView
import com.mivator.channel.app.R
import com.mivator.channel.app.im.logic.chat_friend.vv.AudioCallComeActivity
import com.mivator.channel.app.im.logic.chat_friend.vv.AudioCallOutActivity
import com.mivator.channel.app.im.logic.chat_friend.vv.AudioCallingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Voice calls between Ann (the app) and her friend Ben (own connection): each side calls, the other answers, one hangs up; the screens show Ben's name and buttons with their words. */
@RunWith(RobolectricTestRunner::class)
class AudioCallTest {
    /**
     * Assigned as the first step of every test, because leave() logs out its friend client after
     * each test.
     */
    private lateinit var call: CallSteps

    @After
    fun leave() = call.friend.logout()

    @Test
    fun annCallsBenHeAnswersAndHangsUp() {
        // Type 1 goes into every signal Ben sends, and benGot only matches signals whose callType
        // is 1.
        call = CallSteps(1)
        call.annCalls(R.id.friend_send_audio)
        assertTrue(call.phone.current is AudioCallOutActivity)
        call.showsBen()
        call.button(R.id.video_call_cancel, "取消")
        // Ben answers through the server, so the phone has to move on by itself, without any tap.
        call.benSends("accept")
        call.phone.until { current is AudioCallingActivity }
        // The accept reaches the call screen it opened: the call starts and its duration shows.
        call.phone.until { find<TextView>(R.id.video_call_out_time).text.isNotEmpty() }
        call.benSends("hangup")
        // Polls until the call screen closes in reaction to Ben's hang-up.
        call.phone.until { current !is AudioCallingActivity }
        // The hang-up is no answer to the call request: no "unknown response" message.
        assertNull(call.phone.dialog())
    }

    @Test
    fun benCallsAnnSheAnswersAndHangsUp() {
        call = CallSteps(1)
        call.benSends("request")
        call.phone.until { current is AudioCallComeActivity }
        call.showsBen()
        call.button(R.id.video_call_cancel, "拒绝")
        // CallSteps.tap first checks that the button lies on screen and shows this word, then taps
        // it.
        call.tap(R.id.video_call_confirm, "接听")
        call.phone.until { current is AudioCallingActivity }
        call.showsBen()
        // Ben must receive the accept signal that Ann's tap sent.
        call.benGot("accept")
        // Ann's side of the call starts too: its duration shows.
        call.phone.until { find<TextView>(R.id.video_call_out_time).text.isNotEmpty() }
        // The call starts on the earpiece and the speaker control says so; a tap turns the speaker on.
        val speaker = call.phone.find<TextView>(R.id.video_call_out_speaker)
        assertEquals("当前是听筒", speaker.text.toString())
        // tap returns the phone, so the same chain reads the control's text again after the tap.
        assertEquals("当前是外放", call.phone.tap(speaker).find<TextView>(R.id.video_call_out_speaker).text.toString())
        call.tap(R.id.video_call_hangUp, "挂断")
        call.benGot("hangup")
        assertTrue(call.phone.current !is AudioCallingActivity)
    }

    @Test
    fun afterARefusedAndACancelledCallTheNextAcceptedCallOpensOneCallScreen() {
        call = CallSteps(1)
        call.annCalls(R.id.friend_send_audio)
        // Ben refuses the first call, and the outgoing screen must close before the next call
        // starts.
        call.benSends("refuse")
        call.phone.until { current !is AudioCallOutActivity }
        call.annCalls(R.id.friend_send_audio)
        call.tap(R.id.video_call_cancel, "取消")
        call.benGot("cancel")
        // Ann cancelled: the message names no other side.
        call.phone.until { ShadowToast.getTextOfLatestToast() == "已取消通话" }
        call.phone.endFinished()
        call.annCalls(R.id.friend_send_audio)
        call.benSends("accept")
        call.phone.until { current is AudioCallingActivity }
        // Ann hangs up: no other call screen stays behind.
        call.tap(R.id.video_call_hangUp, "挂断")
        // Advances 300 ms before checking, which gives any second call screen time to become
        // current.
        assertTrue(call.phone.run(300).current !is AudioCallingActivity)
    }

    @Test
    fun anUnansweredCallIsCancelledAfterThirtySeconds() {
        call = CallSteps(1)
        call.annCalls(R.id.friend_send_audio)
        // Nobody answers: after 30 s Ben's side is told the call is off and Ann's call screen closes.
        call.phone.run(31000)
        call.benGot("cancel")
        assertTrue(call.phone.current !is AudioCallOutActivity)
    }
}
