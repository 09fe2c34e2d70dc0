/*
 * Drives the group-creation web screen from two entry points, a friend's chat info and a group's
 * info screen, and answers its bridge calls from the test through BridgePage. Before answering,
 * each test makes the group change on the server itself through GiftHttpApi, so whatever the app
 * loads after the answer already exists there. The tests wait on app state rather than fixed
 * times: the groups provider, the member count text and a member's received messages.
 */
package com.mivator.channel.app.im.social

import android.widget.ListView
import android.widget.TextView
import com.mivator.channel.app.Phone
import com.mivator.channel.app.R
import com.mivator.channel.app.im.chat.ChatSteps
import com.mivator.channel.app.im.chat.ChatSteps.User
import com.mivator.channel.app.im.chat.openGroupChat
import com.mivator.channel.app.im.chat.friendChat
import com.mivator.channel.app.im.chat.group
import com.mivator.channel.app.im.logic.chat_group.GroupChattingActivity
import com.mivator.channel.app.im.logic.sns_friend.ChatInfoActivity
import com.mivator.channel.app.im.logic.sns_group.GroupCreateActivity
import com.mivator.channel.app.im.logic.sns_group.GroupInfoActivity
import com.mivator.channel.app.im.logic.sns_group.GroupMemberActivity
import com.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ChatManager
import unnamed.GiftHttpApi
import web.BridgePage

/**
 * The group screen's H5 page picks the people: no page script runs here, so the test plays the page. It gets the
 * app's createGroup / inviteGroup call, does the page's own server call at the IM stand-in and answers.
 */
@RunWith(RobolectricTestRunner::class)
class GroupCreateScreenTest {

    @Test
    fun aGroupIsCreatedWithAFriendFromHisChatInfoAndItsChatOpens() {
        // The fourth value that friendChat returns is not used here.
        val (ann, bob, phone, _) = ChatSteps.friendChat()
        phone.click(R.id.chatting_list_view_nickNameView).until { current is ChatInfoActivity }
        phone.click(R.id.sns_chat_info_activity_createGroupImageView).until { current is GroupCreateActivity }
        val page = BridgePage((phone.current as GroupCreateActivity).webView())

        // the page first answers nothing: the loading closes, and the person confirms again
        phone.click(R.id.group_create_confirm).run(600)
        // The loading dialog is found by its fragment tag, and it is still open while the page's
        // answer is pending.
        assertNotNull(loading(phone))
        // An answer with no responseData must close the loading dialog and keep the screen open,
        // so the person can confirm again.
        page.respond(page.lastMessage().getString("callbackId"), null)
        phone.run(300)
        assertNull(loading(phone))

        phone.click(R.id.group_create_confirm).run(600)
        // lastMessage parses the last JavaScript the app evaluated, so this is the call that the
        // second confirm sent.
        val call = page.lastMessage()
        assertEquals("createGroup", call.getString("handlerName"))
        // The page's server work is done here: the group is created with Ann as owner and Bob as
        // member, and its JSON goes back as the result alongside code 1.
        val group = GiftHttpApi.createGroup(ann.uid, ann.name, arrayListOf(member(bob))).returnValue as String
        page.respond(call.getString("callbackId"), JSONObject().put("code", 1).put("result", group).toString())
        // The group id comes from the same JSON, so the wait below passes only once the app has
        // stored the group built from this answer.
        val gid = GiftHttpApi.parseGroupInfo(group).g_id
        phone.until { ChatManager.getInstance().groupsProvider.get(gid) != null }

        // The page, not the app, asks to open the chat; the group name is display text only.
        page.call("imNavigateToGroupChat", JSONObject().put("groupId", gid).put("groupName", "Ann的群").toString())
        phone.until { current is GroupChattingActivity }
        bob.logout()
    }

    @Test
    fun aFriendIsInvitedIntoAGroupFromItsInfoScreen() {
        val ann = User("Ann")
        val bob = User("Bob")
        val cy = User("Cy")
        ChatSteps.friends(ann, bob)
        val gid = ChatSteps.group(ann, cy)
        val phone = ChatSteps.loggedIn(ann)
        // Cy goes online so that the invitation notice checked below reaches him.
        cy.connect()
        ChatSteps.openGroupChat(phone, ann)
        phone.click(R.id.widget_title_right_viewGroupInfoBtn).until { current is GroupInfoActivity }
        // The count starts at 2 because the group holds only Ann and Cy.
        phone.until { find<TextView>(R.id.groupchat_groupinfo_members_count).text.toString() == "2人" }

        phone.click(R.id.groupchat_groupinfo_inviteBtn).until { current is GroupCreateActivity }
        val page = BridgePage((phone.current as GroupCreateActivity).webView())
        phone.click(R.id.group_create_confirm).run(600)
        val call = page.lastMessage()
        assertEquals("inviteGroup", call.getString("handlerName"))
        // Bob is added on the server before the page answers. That answer is the plain string 1,
        // not a JSON object as for createGroup.
        GiftHttpApi.updateGroupMembers("0", ann.uid, ann.name, gid, arrayListOf(member(bob)))
        page.respond(call.getString("callbackId"), "1")

        phone.until { current is GroupInfoActivity && find<TextView>(R.id.groupchat_groupinfo_members_count).text.toString() == "3人" }
        // The notice is worded from the inviter's side even though Cy receives it.
        phone.until { cy.got.any { it.get("content").asString == "你邀请\"Bob\"加入了群聊" } }
        assertEquals(3, GiftHttpApi.parseGroupMembers(GiftHttpApi.queryGroupMembers(gid).returnValue as String).size)
        phone.click(R.id.groupchat_groupinfo_membersBtn).until { current is GroupMemberActivity && members(this).contains("Bob") }
        cy.logout()
    }

    /**
     * Returns null once no fragment with that tag is attached.
     */
    private fun loading(phone: Phone) = (phone.current as GroupCreateActivity).supportFragmentManager.findFragmentByTag("unnamed.LoadingDialog")

    /** The names in the member list on screen. */
    private fun members(phone: Phone): List<String> {
        val list = phone.find<ListView>(R.id.groupchat_groupmember_list_listView)
        // Each row's view is built anew with no recycled view, so every item is read, on screen or
        // not.
        return (0 until list.adapter.count).map {
            list.adapter.getView(it, null, list).findViewById<TextView>(R.id.groupchat_groupmember_list_item_nameView).text.toString()
        }
    }

    private fun member(u: User) = GroupMemberEntity().also { it.user_uid = u.uid; it.nickname = u.name }
}
