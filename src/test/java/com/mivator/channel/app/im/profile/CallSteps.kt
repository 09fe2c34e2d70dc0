/*
 * Sets up a two-user call scenario and provides the steps the call tests chain together. The
 * constructor starts the app and registers Ann and Ben. It logs Ann in on the phone, connects Ben
 * through a separate client, and makes the two friends through the server. Ben's observer files
 * every call event in the benGot list, which benGot(action) later polls. annCalls, button and tap
 * act on the phone, while benSends speaks from Ben's client. The constructor must finish before
 * any step runs.
 */
package com.mivator.channel.app.im.profile

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonObject
import com.mivator.channel.app.Phone
import com.mivator.channel.app.R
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
    /**
     * Ann's uid, read from the app's current user after her login; it is the target of Ben's
     * signals and the sender of the friend request.
     */
    private val ann: String
    val benUid: String
    /** The call signals that reach Ben's connection. */
    private val benGot = CopyOnWriteArrayList<JsonObject>()

    init {
        // Every Robolectric media player reports a 60000 ms duration and no preparation delay, so
        // sounds played by the call screens can be prepared and run.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60000, 0) }
        phone = ImSteps.start()
        val annMail = ImSteps.newUser("Ann")
        val benMail = ImSteps.newUser("Ben")
        ImSteps.logIn(phone, annMail)
        friend = ImTestSupport.connect(benMail, "secret1")
        // Only events whose "t" field is "call" are kept; the cast expects every event argument to
        // be a JsonObject.
        friend.setEventObserver { _, arg -> if ((arg as JsonObject).get("t").asString == "call") benGot.add(arg) }
        ann = ChatManager.getInstance().currentUser.user_uid
        // Ben's uid is parsed as a roster element from a fresh login response.
        benUid = GiftHttpApi.parseRosterElement(GiftHttpApi.login(benMail, "secret1").returnValue as String).user_uid
        // Both senders are expected to return 0. The request goes out from the app for Ann first,
        // and the agreement comes from Ben's client afterwards.
        assertEquals(0, ImCommandSender.sendAddFriendRequest(phone.app, CMDBody4AddFriendRequest().apply { localUserUid = ann; friendUserUid = benUid }))
        assertEquals(0, friend.sendCommand("agreeFriend", CMDBody4ProcessFriendRequest(benUid, ann)))
    }

    /** Ann opens Ben's profile and taps its call button [button]; Ben's side rings. */
    fun annCalls(button: Int) {
        // Ben's profile is fetched from the server on every call, so the friend screen opens with
        // the data the server currently holds.
        val benProfile = GiftHttpApi.parseRosterElement(GiftHttpApi.queryFriendInfo(false, null, benUid).returnValue as String)
        phone.current.startActivity(ActivityIntents.getFriendInfoIntent(phone.current, benProfile))
        phone.run(300)
        assertTrue(phone.current is FriendInfoActivity)
        phone.click(button).run(100)
        benGot("request")
    }

    /** The call screen's button [id] shows within the screen with its word [word] (接听, 拒绝, 取消, 挂断). */
    fun button(id: Int, word: String) = phone.find<ViewGroup>(id).also {
        assertTrue(onScreen(it))
        // The word is read from the group's first child, which must be a TextView.
        assertEquals(word, (it.getChildAt(0) as TextView).text.toString())
    }

    /** Whether [view] has a size and lies wholly within the screen's height. */
    private fun onScreen(view: View) = IntArray(2).let { at ->
        view.getLocationOnScreen(at)
        // at[1] is the view's top on screen. For example, a 100 px view with its top at 1800 on an
        // 1850 px display fails, because 1900 is greater than 1850.
        view.height > 0 && at[1] >= 0 && at[1] + view.height <= view.resources.displayMetrics.heightPixels
    }

    /** Ann taps the call screen's button [id] that shows [word]. */
    fun tap(id: Int, word: String) {
        phone.tap(button(id, word))
    }

    /** The call screen shows Ben's name and, within the screen, its first letter as his picture. */
    fun showsBen() {
        // Both texts are compared in one list, so a failure shows both values together.
        assertEquals(listOf("Ben", "B"), listOf(R.id.video_call_out_friendName, R.id.video_call_out_friendName_header)
            .map { phone.find<TextView>(it).text.toString() })
        assertTrue(onScreen(phone.find(R.id.video_call_out_friendName_header)))
    }

    /** Ben sends Ann the call signal [action]. */
    fun benSends(action: String) =
        assertEquals(0, friend.sendCommand("call", mapOf("friendUserUid" to ann, "action" to action, "callType" to callType)))

    /** Waits until Ben got the call signal [action] of this call's type. */
    fun benGot(action: String) =
        phone.until { benGot.any { it.get("action").asString == action && it.get("callType").asInt == callType } }
}
