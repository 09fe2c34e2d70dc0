package com.mivator.channel.app.im.profile

import com.google.gson.JsonObject
import com.mivator.channel.app.Phone
import com.mivator.channel.app.R
import com.mivator.channel.app.im.ImSteps
import com.mivator.channel.app.im.ImTestSupport
import com.mivator.channel.app.im.logic.chat_friend.vv.AudioCallComeActivity
import com.mivator.channel.app.im.logic.chat_friend.vv.AudioCallOutActivity
import com.mivator.channel.app.im.logic.chat_friend.vv.AudioCallingActivity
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

/** Voice calls between Ann (the app) and her friend Ben (own connection): each side calls, the other answers, one hangs up. */
@RunWith(RobolectricTestRunner::class)
class AudioCallTest {
    private lateinit var phone: Phone
    private lateinit var friend: ImClient
    private lateinit var friendUid: String
    private lateinit var me: String
    /** The call signals that reach Ben's connection. */
    private val friendGot = CopyOnWriteArrayList<JsonObject>()

    private fun annAndBen() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60000, 0) }
        phone = ImSteps.start()
        val ann = ImSteps.newUser("Ann")
        val ben = ImSteps.newUser("Ben")
        ImSteps.logIn(phone, ann)
        friend = ImTestSupport.connect(ben, "secret1")
        friend.setEventObserver { _, arg -> if ((arg as JsonObject).get("t").asString == "call") friendGot.add(arg) }
        me = ChatManager.getInstance().currentUser.user_uid
        friendUid = GiftHttpApi.parseRosterElement(GiftHttpApi.login(ben, "secret1").returnValue as String).user_uid
        assertEquals(0, ImCommandSender.sendAddFriendRequest(phone.app, CMDBody4AddFriendRequest().apply { localUserUid = me; friendUserUid = friendUid }))
        assertEquals(0, friend.sendCommand("agreeFriend", CMDBody4ProcessFriendRequest(friendUid, me)))
    }

    private fun benSends(action: String) =
        assertEquals(0, friend.sendCommand("call", mapOf("friendUserUid" to me, "action" to action, "callType" to 1)))

    private fun benGot(action: String) = phone.until { friendGot.any { it.get("action").asString == action } }

    @After
    fun leave() = friend.logout()

    @Test
    fun annCallsBenHeAnswersAndHangsUp() {
        annAndBen()
        val benProfile = GiftHttpApi.parseRosterElement(GiftHttpApi.queryFriendInfo(false, null, friendUid).returnValue as String)
        phone.current.startActivity(ActivityIntents.getFriendInfoIntent(phone.current, benProfile))
        phone.run(300)
        assertTrue(phone.current is FriendInfoActivity)
        phone.click(R.id.friend_send_audio).run(100)
        assertTrue(phone.current is AudioCallOutActivity)
        benGot("request")
        benSends("accept")
        phone.until { current is AudioCallingActivity }
        benSends("hangup")
        phone.until { current !is AudioCallingActivity }
    }

    @Test
    fun benCallsAnnSheAnswersAndHangsUp() {
        annAndBen()
        benSends("request")
        phone.until { current is AudioCallComeActivity }
        phone.click(R.id.video_call_confirm)
        phone.until { current is AudioCallingActivity }
        benGot("accept")
        phone.click(R.id.video_call_hangUp)
        benGot("hangup")
        assertTrue(phone.current !is AudioCallingActivity)
    }
}
