/*
 * Drives a group's info screen and member list as the owner or as a member. Groups come from
 * ChatSteps.group, with a creator and members, and the phone is logged in as one of them. openInfo
 * always waits for the groups tab to finish loading before tapping, since a late list can replace
 * rows and data such as the notice. Tests then act through the info screen's rows and dialogs and
 * check the result at the server via GiftHttpApi. endTheGroupFromItsInfo serves both leaving and
 * dissolving, and conversations reads the 消息 tab's AlarmsFragment items.
 */
package com.mivator.channel.app.im.social

import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.mivator.channel.app.Phone
import com.mivator.channel.app.R
import com.mivator.channel.app.im.chat.ChatSteps
import com.mivator.channel.app.im.chat.ChatSteps.User
import com.mivator.channel.app.im.ImSteps
import com.mivator.channel.app.im.chat.group
import com.mivator.channel.app.im.logic.chat_group.GroupChattingActivity
import com.mivator.channel.app.im.logic.sns_group.GroupInfoActivity
import com.mivator.channel.app.im.logic.sns_group.GroupMemberActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.GiftHttpApi

/** A group's info and members, opened from its chat: info, member list, remove, rename, notice, leaving, dissolving. */
@RunWith(RobolectricTestRunner::class)
class GroupScreensTest {

    @Test
    fun aGroupsInfoOpensFromItsChat() {
        val ann = User("Ann")
        // The group takes its creator's name, Ann的群, which is the name openInfo looks for.
        ChatSteps.group(ann)
        val phone = ChatSteps.loggedIn(ann)
        openInfo(phone, "Ann的群")
        // 1人 is the member count of a group with only its owner.
        phone.until { texts().contains("1人") }
        assertTrue(phone.texts().contains("Ann的群"))
        // The owner's button row is visible on this screen.
        assertEquals(View.VISIBLE, phone.find<View>(R.id.groupchat_groupinfo_ownerBtns_ll).visibility)
        // the title and each row say what they are for; the owner has no exit row
        assertTrue(phone.texts().contains("群信息") && !phone.texts().contains("渠道"))
        assertTrue(phone.texts().containsAll(listOf("群名称", "群主", "消息免打扰", "置顶聊天", "显示群成员昵称", "群公告", "群成员",
            "邀请好友", "转让群", "解散群", "查找聊天记录", "清空聊天记录")))
        assertTrue(phone.texts().none { it in listOf("群组", "开关", "邀请", "退出群") })
        // The switch's content description gives it its label for accessibility services.
        assertEquals("消息免打扰", phone.find<View>(R.id.groupchat_groupinfo_msgNoPromt_switch).contentDescription)
    }

    @Test
    fun aMemberSeesTheGroupsMembers() {
        val ann = User("Ann")
        val bob = User("Bob")
        // Bob creates the group with Ann as a member.
        ChatSteps.group(bob, ann)
        val phone = ChatSteps.loggedIn(ann)
        openInfo(phone, "Bob的群")
        phone.click(R.id.groupchat_groupinfo_membersBtn).until { current is GroupMemberActivity && members(this).size == 2 }
        // The expected order puts the owner first, then the member.
        assertEquals(listOf("Bob", "Ann"), members(phone))
    }

    @Test
    fun theOwnerRemovesAMember() {
        val ann = User("Ann")
        val bob = User("Bob")
        val gid = ChatSteps.group(ann, bob)
        val phone = ChatSteps.loggedIn(ann)
        openInfo(phone, "Ann的群")
        phone.click(R.id.groupchat_groupinfo_membersBtn).until { current is GroupMemberActivity && members(this).size == 2 }
        // Tapping Bob's row selects him, and the title button then removes him after confirmation.
        ChatSteps.tap(phone, "Bob", R.id.groupchat_groupmember_list_listView)
        Social.titleButton(phone)
        phone.tap(phone.dialog()!!.findViewById<View>(android.R.id.button1))
        phone.run().until { current is GroupInfoActivity && texts().contains("1人") }
        // Only Ann's uid remains at the server.
        assertEquals(listOf(ann.uid), GiftHttpApi.parseGroupMembers(GiftHttpApi.queryGroupMembers(gid).returnValue as String).map { it.user_uid })
    }

    @Test
    fun theOwnerRenamesTheGroup() {
        val ann = User("Ann")
        val gid = ChatSteps.group(ann)
        val phone = ChatSteps.loggedIn(ann)
        openInfo(phone, "Ann的群")
        phone.click(R.id.groupchat_groupinfo_groupNameBtn)
        // The dialog is read at once; the first child of its custom area is the name field that
        // the next line fills.
        val dialog = phone.dialog()!!
        (dialog.findViewById<View>(android.R.id.custom) as android.view.ViewGroup).let { (it.getChildAt(0) as EditText).setText("Hikers") }
        phone.tap(dialog.findViewById<View>(android.R.id.button1))
        // run() lets the rename call finish before the new name is looked for.
        phone.run().until { texts().contains("Hikers") }
        assertEquals("Hikers", GiftHttpApi.parseGroupInfo(GiftHttpApi.queryGroupInfo(gid, ann.uid).returnValue as String).g_name)
    }

    @Test
    fun theOwnerWritesTheNotice() {
        val ann = User("Ann")
        val gid = ChatSteps.group(ann)
        val phone = ChatSteps.loggedIn(ann)
        openInfo(phone, "Ann的群")
        ChatSteps.tap(phone, "群公告")
        val dialog = phone.dialog()!!
        (dialog.findViewById<View>(android.R.id.custom) as android.view.ViewGroup).let { (it.getChildAt(0) as EditText).setText("Meet at nine") }
        phone.tap(dialog.findViewById<View>(android.R.id.button1))
        phone.run().until { find<TextView>(R.id.groupchat_groupinfo_noticeView).text.toString() == "Meet at nine" }
        assertEquals("Meet at nine", GiftHttpApi.parseGroupInfo(GiftHttpApi.queryGroupInfo(gid, ann.uid).returnValue as String).g_notice)
    }

    @Test
    fun aMemberReadsTheNoticeButCannotChangeIt() {
        val ann = User("Ann")
        val bob = User("Bob")
        val gid = ChatSteps.group(ann, bob)
        // The server accepts the owner's notice and refuses the member's, so the screen can show
        // only the owner's text.
        assertTrue(GiftHttpApi.updateGroupNotice(ann.uid, gid, "Meet at nine").isSuccess)
        assertFalse(GiftHttpApi.updateGroupNotice(bob.uid, gid, "mine").isSuccess)
        val phone = ChatSteps.loggedIn(bob)
        openInfo(phone, "Ann的群")
        phone.until { find<TextView>(R.id.groupchat_groupinfo_noticeView).text.toString() == "Meet at nine" }
        ChatSteps.tap(phone, "群公告")
        phone.until { dialog() != null && texts().contains("Meet at nine") }
        // Walks the view tree recursively and is true if any EditText lies inside.
        fun hasEdit(v: View): Boolean = v is EditText || (v is android.view.ViewGroup && (0 until v.childCount).any { hasEdit(v.getChildAt(it)) })
        // The member's notice dialog must show the text with no field to edit it.
        assertFalse(hasEdit(phone.dialog()!!.window!!.decorView))
    }

    @Test
    fun aGroupAnotherUserCreatesShowsOnTheOpenGroupsTab() {
        val ann = User("Ann")
        val bob = User("Bob")
        ChatSteps.group(ann)
        val phone = ChatSteps.loggedIn(ann)
        // a list fetched before Bob's group exists would replace the one that the push has just added to
        val groups = groupsLoaded(phone, "Ann的群")
        // Bob's group with Ann in it is created after the tab has loaded, so it can reach the
        // phone only by push.
        ChatSteps.group(bob, ann)
        phone.until { texts().contains("Bob的群") }
        // A loadingCount of 0 shows that no list fetch is still running that could replace the
        // pushed group.
        assertEquals(0, groups.loadingCount.get())
    }

    @Test
    fun aMemberReadsTheNoticeTheOwnerChangedAfterTheGroupListLoaded() {
        val ann = User("Ann")
        val bob = User("Bob")
        val gid = ChatSteps.group(ann, bob)
        val phone = ChatSteps.loggedIn(bob)
        groupsLoaded(phone, "Ann的群")
        // The notice changes at the server after the list has loaded, so the info screen must
        // fetch it fresh rather than show the stored group.
        assertTrue(GiftHttpApi.updateGroupNotice(ann.uid, gid, "Meet at ten").isSuccess)
        openInfo(phone, "Ann的群")
        phone.until { find<TextView>(R.id.groupchat_groupinfo_noticeView).text.toString() == "Meet at ten" }
    }

    /**
     * With owner=false Bob is logged in and leaves; with owner=true Ann is logged in and dissolves
     * the group.
     */
    @Test
    fun leavingTheGroupFromItsInfoClosesItsChatAndConversation() = endTheGroupFromItsInfo(owner = false, "退出群")

    @Test
    fun theOwnerDissolvesTheGroupAndItsConversationGoes() = endTheGroupFromItsInfo(owner = true, "解散群")

    /**
     * In Ann's group with Bob, Ann ([owner]) or Bob on the phone confirms [button] on the group's info after the other
     * said something: the info and the chat close, and the group's conversation leaves the 消息 tab.
     */
    private fun endTheGroupFromItsInfo(owner: Boolean, button: String) {
        val ann = User("Ann")
        val bob = User("Bob")
        val gid = ChatSteps.group(ann, bob)
        val phone = ChatSteps.loggedIn(if (owner) ann else bob)
        // The other user's message gives the phone a conversation for the group, which must then
        // disappear.
        said(phone, if (owner) bob else ann, gid)
        openInfo(phone, "Ann的群")
        ChatSteps.tap(phone, button)
        phone.tap(phone.dialog()!!.findViewById<View>(android.R.id.button1))
        // Both the info screen and the chat beneath it must close.
        phone.run().until { current !is GroupInfoActivity && current !is GroupChattingActivity }
        assertFalse(conversations(phone).contains(gid))
    }

    /** [user] says something in group [gid] from his own connection; its conversation shows on the phone's 消息 tab. */
    private fun said(phone: Phone, user: User, gid: String) {
        // A nanoTime suffix gives each call a different last argument.
        user.connect().sendMessage(gid, true, 0, "hello", "fp-" + System.nanoTime())
        phone.until { conversations(this).contains(gid) }
        user.logout()
    }

    /** The chats listed on the IM's 消息 tab (their ids). */
    private fun conversations(phone: Phone): List<String> {
        phone.click(R.id.main_bottom_nav_alarms)
        // The fragment list must hold exactly one AlarmsFragment, or single() fails.
        return (phone.current as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<com.mivator.channel.app.im.logic.alarm.AlarmsFragment>().single().items.map { it.chatId }
    }

    /**
     * The groups tab showing [name], with no load of the group list still on its way (the tab's own, or the IM's
     * refresh when its main screen shows); returns the tab's model.
     */
    private fun groupsLoaded(phone: Phone, name: String): com.mivator.channel.app.im.logic.sns_group.viewmodel.GroupsViewModel {
        phone.click(R.id.main_bottom_nav_groups).until { texts().contains(name) }
        // The activity's ViewModelProvider returns the activity-scoped GroupsViewModel, creating
        // one if none exists yet.
        val groups = androidx.lifecycle.ViewModelProvider(phone.current as androidx.fragment.app.FragmentActivity)
            .get(com.mivator.channel.app.im.logic.sns_group.viewmodel.GroupsViewModel::class.java)
        // Waiting for both the tab's counter and ImSteps.idle also covers the IM main screen's
        // refresh.
        phone.until { groups.loadingCount.get() == 0 && ImSteps.idle() }
        return groups
    }

    /** From the groups tab, once its list has loaded: the group chat of [name], then its info screen from the title bar. */
    private fun openInfo(phone: Phone, name: String) {
        groupsLoaded(phone, name)
        // The tap is limited to the group list by id, so the same text elsewhere is not hit.
        ChatSteps.tap(phone, name, R.id.groupchat_groups_list_listView)
        phone.until { current is GroupChattingActivity }
        ChatSteps.tap(phone, "群信息")
        phone.until { current is GroupInfoActivity }
    }

    /** The names in the member list on screen. */
    private fun members(phone: Phone): List<String> {
        // Each row view is built from the adapter with no recycled view, so names come from the
        // data even for rows off screen.
        val list = phone.find<ListView>(R.id.groupchat_groupmember_list_listView)
        return (0 until list.adapter.count).map {
            list.adapter.getView(it, null, list).findViewById<TextView>(R.id.groupchat_groupmember_list_item_nameView).text.toString()
        }
    }
}
