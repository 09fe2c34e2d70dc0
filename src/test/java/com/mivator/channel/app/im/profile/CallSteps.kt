package com.mivator.channel.app.im.profile

import com.google.gson.JsonObject
import com.mivator.channel.app.Phone
import com.mivator.channel.app.im.ImSteps
import com.mivator.channel.app.im.ImTestSupport
import com.mivator.channel.app.im.logic.sns_friend.FriendInfoActivity
import com.renvovan.rainbowchat.im.dto.CMDBody4AddFriendRequest
import com.renvovan.rainbowchat.im.dto.CMDBody4ProcessFriendRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowMediaPlayer
import unnamed.ActivityIntents
import unnamed.ChatManager
import unnamed.GiftHttpApi
import unnamed.ImClient
import unnamed.ImCommandSender
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Calls of [callType] (1 voice, 2 video) between Ann, logged in from the IM start, and Ben on his own connection, which
 * collects the call signals that reach him. Ann asks for Ben's friendship from the app, Ben agrees.
 */
class CallSteps(private val callType: Int) {
    val phone: Phone
    val friend: ImClient
    private val ann: String
    val benUid: String
    /** The call signals that reach Ben's connection. */
    private val benGot = CopyOnWriteArrayList<JsonObject>()

    init {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60000, 0) }
        phone = ImSteps.start()
        val annMail = ImSteps.newUser("Ann")
        val benMail = ImSteps.newUser("Ben")
        ImSteps.logIn(phone, annMail)
        friend = ImTestSupport.connect(benMail, "secret1")
        friend.setEventObserver { _, arg -> if ((arg as JsonObject).get("t").asString == "call") benGot.add(arg) }
        ann = ChatManager.getInstance().currentUser.user_uid
        benUid = GiftHttpApi.parseRosterElement(GiftHttpApi.login(benMail, "secret1").returnValue as String).user_uid
        assertEquals(0, ImCommandSender.sendAddFriendRequest(phone.app, CMDBody4AddFriendRequest().apply { localUserUid = ann; friendUserUid = benUid }))
        assertEquals(0, friend.sendCommand("agreeFriend", CMDBody4ProcessFriendRequest(benUid, ann)))
    }

    /** Ann opens Ben's profile and taps its call button [button]; Ben's side rings. */
    fun annCalls(button: Int) {
        val benProfile = GiftHttpApi.parseRosterElement(GiftHttpApi.queryFriendInfo(false, null, benUid).returnValue as String)
        phone.current.startActivity(ActivityIntents.getFriendInfoIntent(phone.current, benProfile))
        phone.run(300)
        assertTrue(phone.current is FriendInfoActivity)
        phone.click(button).run(100)
        benGot("request")
    }

    /** Ben sends Ann the call signal [action]. */
    fun benSends(action: String) =
        assertEquals(0, friend.sendCommand("call", mapOf("friendUserUid" to ann, "action" to action, "callType" to callType)))

    /** Waits until Ben got the call signal [action] of this call's type. */
    fun benGot(action: String) =
        phone.until { benGot.any { it.get("action").asString == action && it.get("callType").asInt == callType } }
}
