package com.mivator.channel.app.im.social

import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.mivator.channel.app.Phone
import com.mivator.channel.app.R
import com.mivator.channel.app.im.ImSteps
import com.mivator.channel.app.im.ImTestSupport
import com.mivator.channel.app.im.chat.ChatSteps
import com.mivator.channel.app.im.logic.chat_friend.FriendChattingActivity
import com.mivator.channel.app.im.logic.sns_friend.FindFriendFormActivity
import com.mivator.channel.app.im.logic.sns_friend.FriendInfoActivity
import com.mivator.channel.app.im.logic.sns_friend.FriendRemarkEditActivity
import com.mivator.channel.app.im.logic.sns_friend.FriendReqProcessActivity
import com.mivator.channel.app.im.logic.sns_friend.FriendsReqListActivity
import com.mivator.channel.app.im.logic.sns_friend.InviteFriendActivity
import com.renvovan.rainbowchat.im.dto.CMDBody4AddFriendRequest
import com.renvovan.rainbowchat.im.dto.CMDBody4ProcessFriendRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ChatManager
import unnamed.GiftHttpApi

/** Friends through the IM screens: find a user, ask, accept or reject, remark, delete. */
@RunWith(RobolectricTestRunner::class)
class FriendScreensTest {

    @Test
    fun findAUserByMailAndSendAFriendRequest() {
        val phone = ImSteps.start()
        val bob = Social.User("Bob")
        val ann = Social.User("Ann")
        ImSteps.logIn(phone, ann.mail)
        Social.openUser(phone, bob.mail)
        assertTrue(phone.texts().contains("Bob"))
        assertProfileActions(phone)
        phone.click(R.id.friend_add)
        phone.until { Social.reqsTo(bob.uid).any { it.user_uid == ann.uid } }
    }

    @Test
    fun aReceivedRequestIsAgreedAndBothListsChange() {
        val phone = ImSteps.start()
        val bob = Social.User("Bob")
        val ann = Social.User("Ann")
        ImSteps.logIn(phone, ann.mail)
        bob.ask(ann)
        openRequest(phone, "Bob")
        phone.click(R.id.sns_friend_request_person_info_LL).until { current is FriendInfoActivity && texts().contains("Bob") }
        phone.current.onBackPressed()
        phone.run().click(R.id.sns_friend_request_process_form_agreeBtn)
        phone.until { ChatManager.getInstance().rosterProvider.isFriend(bob.uid) }
        assertTrue(Social.friendsOf(bob.uid).any { it.user_uid == ann.uid })
        assertTrue(Social.reqsTo(ann.uid).isEmpty())
    }

    @Test
    fun aReceivedRequestIsRejectedAndNobodyBecomesAFriend() {
        val phone = ImSteps.start()
        val bob = Social.User("Bob")
        val ann = Social.User("Ann")
        ImSteps.logIn(phone, ann.mail)
        bob.ask(ann)
        openRequest(phone, "Bob")
        phone.click(R.id.sns_friend_request_process_form_rejectBtn)
        phone.until { current is FriendsReqListActivity }
        // the emptied list says so and invites friends
        assertEquals("暂无好友请求，点此邀请好友", ChatSteps.textView(phone.find(R.id.main_verification_reminders_list_noAlarmsLL), "")!!.text.toString())
        phone.click(R.id.main_verification_reminders_list_noAlarmsLL).until { current is InviteFriendActivity }
        assertEquals("请输入邮箱地址", phone.find<TextView>(R.id.invite_friend_form_sendToMailEdit).hint.toString())
        // the invite goes out through the IM server, with the inviter's name
        phone.find<TextView>(R.id.invite_friend_form_sendToMailEdit).text = "carl@example.com"
        phone.click(R.id.invite_friend_form_sendBtn).until { texts().contains("邀请邮件已发送") }
        assertTrue(imserver.ImServer.lastStarted.mailsSent["carl@example.com"]!!.contains("Ann"))
        assertTrue(Social.reqsTo(ann.uid).isEmpty())
        assertTrue(Social.friendsOf(bob.uid).isEmpty())
        assertFalse(ChatManager.getInstance().rosterProvider.isFriend(bob.uid))
    }

    @Test
    fun aFriendsRemarkIsEdited() = annSavesTheRemarkBobby(lostFromThePhone = false)

    @Test
    fun aRemarkIsSavedForAFriendMissingFromThePhonesList() = annSavesTheRemarkBobby(lostFromThePhone = true)

    /** Ann edits her friend Bob's remark to "Bobby" and saves it: the server has it, and his profile shows it where the phone's list has him. */
    private fun annSavesTheRemarkBobby(lostFromThePhone: Boolean) {
        val phone = ImSteps.start()
        val bob = Social.User("Bob")
        val ann = Social.User("Ann")
        Social.befriend(ann, bob)
        ImSteps.logIn(phone, ann.mail)
        Social.openUser(phone, bob.mail)
        if (lostFromThePhone) {
            // the phone's friend list has lost Bob: the editor asks the server for him
            phone.until { ChatManager.getInstance().rosterProvider.isFriend(bob.uid) }
            ChatManager.getInstance().rosterProvider.remove(bob.uid)
        }
        // the profile's code hides its remark row (FriendInfoActivity.initView): no finger reaches it
        phone.find<android.view.View>(R.id.friend_remark_container).performClick()
        phone.until { current is FriendRemarkEditActivity }
        phone.find<TextView>(R.id.sns_friend_remark_edit_form_remarkView).text = "Bobby"
        Social.titleButton(phone)
        phone.until { current is FriendInfoActivity }
        assertEquals("Bobby", Social.friendsOf(ann.uid).single().friendRemark)
        if (!lostFromThePhone) assertEquals("Bobby", phone.find<TextView>(R.id.friend_remark).text.toString())
    }

    @Test
    fun aFriendIsDeleted() {
        val phone = ImSteps.start()
        val bob = Social.User("Bob")
        val ann = Social.User("Ann")
        Social.befriend(ann, bob)
        ImSteps.logIn(phone, ann.mail)
        phone.until { ChatManager.getInstance().rosterProvider.isFriend(bob.uid) }
        Social.openUser(phone, bob.mail)
        phone.click(R.id.friend_send_message).until { current is FriendChattingActivity }
        phone.current.onBackPressed()
        phone.run().click(R.id.friend_delete)
        phone.tap(phone.dialog()!!.findViewById<android.view.View>(android.R.id.button1))
        phone.until { current !is FriendInfoActivity }
        assertFalse(ChatManager.getInstance().rosterProvider.isFriend(bob.uid))
        assertTrue(Social.friendsOf(bob.uid).isEmpty())
    }

    /** A profile's actions say or show what they do: the chat, call, delete and add rows' words, the copy, call and back icons. */
    private fun assertProfileActions(phone: Phone) {
        assertEquals(listOf("查看消息", "发消息", "语音通话", "视频通话", "删除好友", "添加好友"),
            listOf(R.id.friend_read_message_container, R.id.friend_send_message, R.id.friend_send_audio, R.id.friend_send_video,
                R.id.friend_delete, R.id.friend_add).map { ChatSteps.textView(phone.find(it), "")!!.text.toString() })
        for (id in listOf(R.id.friend_job_number_copy, R.id.friend_email_copy, R.id.friend_phone_icon, R.id.iv_back))
            assertNotNull(phone.find<ImageView>(id).drawable)
    }

    /** From the friends tab: the friend requests row, then the request of [nickname]. */
    private fun openRequest(phone: Phone, nickname: String) {
        // the request has reached the app before the person looks (the list does not change under the finger), and stays
        // there once the app's loads from the server have ended
        phone.until { ChatManager.getInstance().dataWrapper.friendReqProvider.requests.isNotEmpty() }
        ImSteps.friendsTab(phone)
        assertTrue(ChatManager.getInstance().dataWrapper.friendReqProvider.requests.isNotEmpty())
        Social.row(phone, R.id.usersRecyclerView, 0)
        phone.until { current is FriendsReqListActivity && find<ListView>(R.id.main_verification_reminders_list_listView).adapter.count > 0 }
        val list = phone.find<ListView>(R.id.main_verification_reminders_list_listView)
        assertEquals(nickname, (list.adapter.getItem(0) as unnamed.FriendRequestItem).entity.nickname)
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        phone.run().until { current is FriendReqProcessActivity }
    }
}

object Social {
    /** A registered user ("secret1"), with its uid. */
    class User(nickname: String) {
        val mail = ImSteps.newUser(nickname)
        val uid = GiftHttpApi.parseRosterElement(GiftHttpApi.login(mail, "secret1").returnValue as String).user_uid

        /** Sends a friend request to [other] on this user's own connection. */
        fun ask(other: User) {
            val c = ImTestSupport.connect(mail, "secret1")
            val req = CMDBody4AddFriendRequest()
            req.localUserUid = uid
            req.friendUserUid = other.uid
            req.desc = "hi"
            assertEquals(0, c.sendCommand("addFriend", req))
            c.logout()
        }
    }

    /** Makes [a] and [b] friends on their own connections, before the phone logs in. */
    fun befriend(a: User, b: User) {
        b.ask(a)
        val c = ImTestSupport.connect(a.mail, "secret1")
        assertEquals(0, c.sendCommand("agreeFriend", CMDBody4ProcessFriendRequest(a.uid, b.uid)))
        c.logout()
    }

    fun reqsTo(uid: String) = GiftHttpApi.parseRosterList(GiftHttpApi.queryFriendReqs(uid).returnValue as String)
    fun friendsOf(uid: String) = GiftHttpApi.parseRosterList(GiftHttpApi.queryFriends(uid).returnValue as String)

    /** From the friends tab: the find-friend screen, a search by mail, the user's info screen. */
    fun openUser(phone: Phone, mail: String): Phone {
        phone.click(R.id.main_bottom_nav_friends)
        titleButton(phone).until { current is FindFriendFormActivity }
        phone.tap(phone.find<TextView>(R.id.sns_add_friend_form_strict_search_radio))
        phone.find<TextView>(R.id.sns_add_friend_form_strict_uidEdit).text = mail
        phone.click(R.id.sns_add_friend_form_search_btn)
        return phone.until { current is FriendInfoActivity }
    }

    /** The texts of every row of the list [listId] on the current screen, laid out on a phone-sized area (the screen lays it out again after). */
    fun rowTexts(phone: Phone, listId: Int): List<String> {
        val list = phone.find<androidx.recyclerview.widget.RecyclerView>(listId)
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val out = ArrayList<String>()
        fun collect(v: android.view.View) {
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(list)
        list.requestLayout()
        return out
    }

    /** The friends list's first friend row, below its header rows. */
    fun firstFriendRow(phone: Phone) =
        (phone.find<androidx.recyclerview.widget.RecyclerView>(R.id.usersRecyclerView).adapter as com.mivator.channel.app.im.logic.contact.FriendListAdapter).headerCount

    /** Touches row [position] of the list [listId] on the current screen, scrolled into view. */
    fun row(phone: Phone, listId: Int, position: Int): Phone {
        val list = phone.find<androidx.recyclerview.widget.RecyclerView>(listId)
        list.scrollToPosition(position)
        return phone.run().tap(list.findViewHolderForAdapterPosition(position)!!.itemView)
    }

    /** Clicks the right-hand button of the current screen's title bar. */
    fun titleButton(phone: Phone): Phone {
        phone.tap((phone.current as com.mivator.channel.app.im.eva.widget.ActivityRoot).customeTitleBar.rightGeneralButton)
        return phone.run()
    }
}
