package com.mivator.channel.app.im.profile

import com.mivator.channel.app.R
import com.mivator.channel.app.im.logic.chat_friend.vv.AudioCallComeActivity
import com.mivator.channel.app.im.logic.chat_friend.vv.AudioCallOutActivity
import com.mivator.channel.app.im.logic.chat_friend.vv.AudioCallingActivity
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Voice calls between Ann (the app) and her friend Ben (own connection): each side calls, the other answers, one hangs up. */
@RunWith(RobolectricTestRunner::class)
class AudioCallTest {
    private lateinit var call: CallSteps

    @After
    fun leave() = call.friend.logout()

    @Test
    fun annCallsBenHeAnswersAndHangsUp() {
        call = CallSteps(1)
        call.annCalls(R.id.friend_send_audio)
        assertTrue(call.phone.current is AudioCallOutActivity)
        call.benSends("accept")
        call.phone.until { current is AudioCallingActivity }
        call.benSends("hangup")
        call.phone.until { current !is AudioCallingActivity }
        // The hang-up is no answer to the call request: no "unknown response" message.
        assertNull(call.phone.dialog())
    }

    @Test
    fun benCallsAnnSheAnswersAndHangsUp() {
        call = CallSteps(1)
        call.benSends("request")
        call.phone.until { current is AudioCallComeActivity }
        call.phone.click(R.id.video_call_confirm)
        call.phone.until { current is AudioCallingActivity }
        call.benGot("accept")
        call.phone.click(R.id.video_call_hangUp)
        call.benGot("hangup")
        assertTrue(call.phone.current !is AudioCallingActivity)
    }
}
