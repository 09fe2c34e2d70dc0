package com.mivator.channel.app.im.profile

import com.google.gson.JsonObject
import com.mivator.channel.app.Phone
import com.mivator.channel.app.R
import com.mivator.channel.app.im.ImSteps
import com.mivator.channel.app.im.ImTestSupport
import com.mivator.channel.app.im.logic.chat_friend.vv.VideoActivityNew
import com.mivator.channel.app.im.logic.chat_friend.vv.VideoCallOutActivity
import com.mivator.channel.app.im.logic.sns_friend.FriendInfoActivity
import com.renvovan.rainbowchat.im.dto.CMDBody4AddFriendRequest
import com.renvovan.rainbowchat.im.dto.CMDBody4ProcessFriendRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import unnamed.ActivityIntents
import unnamed.ChatManager
import unnamed.GiftHttpApi
import unnamed.ImClient
import unnamed.ImCommandSender
import java.util.concurrent.CopyOnWriteArrayList

/** A video call from a friend's profile: the friend's side rings and accepts (then hangs up) or refuses; an unanswered call times out. */
@RunWith(RobolectricTestRunner::class)
class VideoCallTest {
    private lateinit var phone: Phone
    private lateinit var friend: ImClient
    private lateinit var friendUid: String
    /** The call signals that reach the friend's connection. */
    private val friendGot = CopyOnWriteArrayList<JsonObject>()

    /** Ann logs in from the IM start, Ben (own connection) becomes her friend, Ann opens his profile and calls by video. */
    private fun callBen() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60000, 0) }
        phone = ImSteps.start()
        val ann = ImSteps.newUser("Ann")
        val ben = ImSteps.newUser("Ben")
        ImSteps.logIn(phone, ann)
        friend = ImTestSupport.connect(ben, "secret1")
        friend.setEventObserver { _, arg -> if ((arg as JsonObject).get("t").asString == "call") friendGot.add(arg) }
        val me = ChatManager.getInstance().currentUser.user_uid
        friendUid = GiftHttpApi.parseRosterElement(GiftHttpApi.login(ben, "secret1").returnValue as String).user_uid
        assertEquals(0, ImCommandSender.sendAddFriendRequest(phone.app, CMDBody4AddFriendRequest().apply { localUserUid = me; friendUserUid = friendUid }))
        assertEquals(0, friend.sendCommand("agreeFriend", CMDBody4ProcessFriendRequest(friendUid, me)))
        val benProfile = GiftHttpApi.parseRosterElement(GiftHttpApi.queryFriendInfo(false, null, friendUid).returnValue as String)
        phone.current.startActivity(ActivityIntents.getFriendInfoIntent(phone.current, benProfile))
        phone.run(300)
        assertTrue(phone.current is FriendInfoActivity)
        phone.click(R.id.friend_send_video).run(100)
        assertTrue(phone.current is VideoCallOutActivity)
        phone.until { friendGot.any { it.get("action").asString == "request" && it.get("callType").asInt == 2 } }
    }

    private fun answer(action: String) =
        assertEquals(0, friend.sendCommand("call", mapOf("friendUserUid" to ChatManager.getInstance().currentUser.user_uid, "action" to action, "callType" to 2)))

    @After
    fun hangUp() = friend.logout()

    @Test
    fun theFriendAcceptsAndTheCallStarts() {
        callBen()
        answer("accept")
        phone.until { current is VideoActivityNew }
    }

    @Test
    fun theFriendAcceptsThenHangsUp() {
        callBen()
        answer("accept")
        phone.until { current is VideoActivityNew }
        answer("hangup")
        phone.until { current !is VideoActivityNew }
    }

    @Test
    fun theFriendRefusesAndTheCallEnds() {
        callBen()
        answer("refuse")
        phone.until { current !is VideoCallOutActivity }
        assertEquals(phone.app.getString(R.string.video_call_out_invite_refused), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anUnansweredCallTimesOut() {
        callBen()
        phone.run(31000)
        assertTrue(phone.current !is VideoCallOutActivity)
        assertTrue(phone.texts().contains(phone.app.getString(R.string.video_call_out_invite_time_out)))
    }
}
