/*
 * Checks the random search of the find-friend form. Bob connects as a second client and sends Ann
 * a message, so he is online; Cy is only registered. Ann opens the form from the friends tab and
 * picks random, online and any sex. The result list must show Bob but neither Cy's name nor uid.
 * The message count is checked again after Bob logs out, so neither the search nor the logout
 * changes the chat. Tapping Bob's row opens his user screen.
 */
package com.mivator.channel.app.im.social

import android.widget.TextView
import com.mivator.channel.app.R
import com.mivator.channel.app.im.ImSteps
import com.mivator.channel.app.im.ImTestSupport
import com.mivator.channel.app.im.chat.ChatSteps
import com.mivator.channel.app.im.logic.sns_friend.FindFriendFormActivity
import com.mivator.channel.app.im.logic.sns_friend.FindFriendResultActivity2
import com.mivator.channel.app.im.logic.sns_friend.FriendInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ChatManager

/** The find-friend form's random search: online users of any sex, one opened; the chats stay as they were. */
@RunWith(RobolectricTestRunner::class)
class RandomFindScreenTest {

    @Test
    fun aRandomSearchListsOnlineUsersAndOpensOne() {
        val phone = ImSteps.start()
        val bob = Social.User("Bob")
        val cy = Social.User("Cy")
        val ann = Social.User("Ann")
        ImSteps.logIn(phone, ann.mail)
        val c = ImTestSupport.connect(bob.mail, "secret1")
        assertTrue(c.sendMessage(ann.uid, false, 0, "hi Ann", "fp-" + bob.uid))
        // Waiting for the one message to arrive makes sure Bob's connection is live before the
        // search runs.
        phone.until { ChatManager.getInstance().messagesProvider.getMessages(bob.uid).size == 1 }

        phone.click(R.id.main_bottom_nav_friends)
        // the friends tab's search button shows the search icon
        assertTrue(ImSteps.showsIcon(phone.find(R.id.widget_title_right_generalBtn)))
        Social.titleButton(phone).until { current is FindFriendFormActivity }
        assertTrue(phone.texts().containsAll(listOf("随机搜索", "精确搜索")))
        for (radio in listOf(R.id.sns_add_friend_form_random_search_radio, R.id.sns_add_friend_form_random_search_online_radio,
                R.id.sns_add_friend_form_random_search_gender_all_radio)) phone.click(radio)
        // Waiting for Bob's row, not just the result screen, lets the search's answer arrive
        // before Cy's absence is checked; an empty list would pass the two checks below.
        phone.click(R.id.sns_add_friend_form_search_btn).until { current is FindFriendResultActivity2 && Social.rowTexts(this, R.id.sns_friend_list_form_listView).contains("Bob") }
        assertTrue(ImSteps.showsIcon(phone.find(R.id.widget_title_right_generalBtn)))
        assertFalse(Social.rowTexts(phone, R.id.sns_friend_list_form_listView).contains("Cy"))
        assertFalse(Social.rowTexts(phone, R.id.sns_friend_list_form_listView).contains(cy.uid))
        c.logout()
        assertEquals(1, ChatManager.getInstance().messagesProvider.getMessages(bob.uid).size)

        ChatSteps.tap(phone, "Bob", R.id.sns_friend_list_form_listView)
        phone.until { current is FriendInfoActivity && texts().contains("Bob") }
    }
}
