/*
 * Checks the conversation list on the main screen. Bob sends two texts while Ann sits on that
 * screen, so the row with his latest text shows an unread count of 2, which clears after the chat
 * is opened and closed. The row's long-press menu then pins it and deletes it. Rows are found by
 * the latest text "two", and row collects a row's visible texts so the badge can be looked for.
 */
package com.mivator.channel.app.im.chat

import com.mivator.channel.app.R
import com.mivator.channel.app.im.chat.ChatSteps.User
import com.mivator.channel.app.im.logic.chat_friend.FriendChattingActivity
import com.mivator.channel.app.im.logic.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The conversation list: a row per chat with its unread count, cleared on open; its menu pins and deletes. */
@RunWith(RobolectricTestRunner::class)
class ConversationListTest {
    @Test
    fun aChatShowsItsUnreadCountClearedOnOpenAndIsPinnedThenDeletedFromItsMenu() {
        val ann = User("Ann")
        val bob = User("Bob")
        ChatSteps.friends(ann, bob)
        val phone = ChatSteps.loggedIn(ann)
        // Bob connects after Ann is logged in, so his messages arrive while she is on the main
        // screen.
        bob.connect()
        // Each message's last argument is made unique with nanoTime, so the two never share one.
        bob.client!!.sendMessage(ann.uid, false, 0, "one", "fp-1-" + System.nanoTime())
        bob.client!!.sendMessage(ann.uid, false, 0, "two", "fp-2-" + System.nanoTime())

        // List.contains checks for a whole text equal to "2". Row texts such as Bob, two and 2
        // pass; a row whose only text containing 2 is "12" does not.
        phone.until { ChatSteps.shows(phone, "two") && ChatSteps.textView(current.window.decorView, "two")!!.let { row(it).contains("2") } }
        ChatSteps.tap(phone, "two")
        phone.until { current is FriendChattingActivity }
        // Closing the chat returns to the main screen the way Back would.
        phone.current.finish()
        phone.until { current is MainActivity }
        phone.until { !row(ChatSteps.textView(current.window.decorView, "two")!!).contains("2") }

        ChatSteps.longPress(phone, "two")
        ChatSteps.tap(phone, "置顶")
        // A pinned conversation shows its title with the [置顶] prefix.
        phone.until { ChatSteps.shows(phone, "[置顶] Bob") }

        ChatSteps.longPress(phone, "two")
        ChatSteps.tap(phone, "删除该聊天")
        // The row is gone once no view shows "two" any more.
        phone.until { !ChatSteps.shows(phone, "two") }
        bob.logout()
    }

    /** The texts of the list row that holds [v], the unread badge among them. */
    private fun row(v: android.view.View): List<String> {
        var r = v
        while (r.parent !is android.widget.AdapterView<*>) r = r.parent as android.view.View
        val out = ArrayList<String>()
        fun collect(x: android.view.View) {
            // Hidden views are skipped with their children, so a badge that is not shown is not
            // counted.
            if (x.visibility != android.view.View.VISIBLE) return
            if (x is android.widget.TextView) out.add(x.text.toString())
            if (x is android.view.ViewGroup) for (i in 0 until x.childCount) collect(x.getChildAt(i))
        }
        collect(r)
        return out
    }
}
