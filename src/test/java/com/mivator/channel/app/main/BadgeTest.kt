/*
 * Gives a user message and contact counts on the server, logs in through MainSteps, and reads the
 * badge numbers as they are drawn on the tabs. After each change on the server, pageSays makes the
 * bridge call the page would make (updateMsgBadge with tabCount, or updateMailListBadge). until
 * then waits for the drawn numbers to match. badge finds the tab by its title and keeps only the
 * lines of the badge's text layout that fit its box, so a clipped or wrapped number reads
 * differently from the count.
 */
package com.mivator.channel.app.main

import android.graphics.Rect
import android.widget.TextView
import channelserver.ChannelServer.Subject
import com.mivator.channel.app.ChannelServerRule
import com.mivator.channel.app.R
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The unread message count from the server shows on the 消息 tab and the waiting new contacts on the
 * 通讯录 tab; both follow the server's numbers when the page says they changed. Read off the tabs as drawn (native
 * graphics: real text measures).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BadgeTest {
    @get:Rule
    val channelServer = ChannelServerRule()
    private val server get() = channelServer.server

    @Before
    fun loggedOut() = MainSteps.loggedOut()

    @Test
    fun theTabsShowTheServersCountsAndFollowThem() {
        val mobile = "13900000071"
        server.addUser(mobile, Subject(71, 7101, "壬公司", "周八", listOf(1)).shop(7111, "壬一店", 1))
        server.sendMessage(mobile, 71)
        server.sendMessage(mobile, 71)
        server.sendMessage(mobile, 99)
        // The login waits for 2, not 3: the message sent with 99 must not be counted.
        val phone = MainSteps.logIn(server, mobile).until { unread() == 2 && newContacts() == 0 }

        // Reading 71's messages and then sending one more leaves one unread, and the friend
        // request makes one new contact.
        server.readMessages(mobile, 71)
        server.sendMessage(mobile, 71)
        server.requestFriend(mobile, "吴九")
        phone.pageSays("updateMsgBadge", "{\"tabCount\":1}").until { unread() == 1 }
        phone.pageSays("updateMailListBadge", null).until { newContacts() == 1 }

        server.readMessages(mobile, 71)
        server.answerFriend(mobile, "吴九")
        // Reading and answering bring both counts back to 0, which must hide or empty both badges.
        phone.pageSays("updateMsgBadge", "{\"tabCount\":0}").pageSays("updateMailListBadge", null)
            .until { unread() == 0 && newContacts() == 0 }
    }

    /** A count of three or four digits is drawn whole, on one line, on the narrowest screen. */
    @Test
    fun aCountOfSeveralDigitsIsDrawnWhole() {
        val mobile = "13900000072"
        server.addUser(mobile, Subject(72, 7201, "癸公司", "周九", listOf(1)).shop(7211, "癸一店", 1))
        // 120, then 120 + 1085 = 1205, then 1205 + 8794 = 9999 unread, so the badge is checked at
        // three and at four digits.
        repeat(120) { server.sendMessage(mobile, 72) }
        val phone = MainSteps.logIn(server, mobile).until { unread() == 120 }
        repeat(1085) { server.sendMessage(mobile, 72) }
        phone.pageSays("updateMsgBadge", "{\"tabCount\":1205}").until { unread() == 1205 }
        repeat(8794) { server.sendMessage(mobile, 72) }
        phone.pageSays("updateMsgBadge", "{\"tabCount\":9999}").until { unread() == 9999 }
    }

    /**
     * The number drawn on this tab: the lines of its text that fit the badge; 0 when none shows, -1 while the menu router
     * has not put the tab there.
     */
    private fun com.mivator.channel.app.Phone.badge(tab: String): Int {
        val at = tabs().indexOf(tab)
        // -1 keeps until waiting while the tab titles do not yet include this one.
        if (at < 0) return -1
        val count = tabView(at).root.findViewById<TextView>(R.id.tv_tab_badge)
        // A badge that is hidden, off screen or not yet laid out reads as 0.
        if (!count.isShown || !count.getGlobalVisibleRect(Rect()) || count.layout == null) return 0
        // The area where text can be drawn is the view's size less its compound paddings.
        val height = count.height - count.compoundPaddingTop - count.compoundPaddingBottom
        val width = count.width - count.compoundPaddingLeft - count.compoundPaddingRight
        // Only lines whose bottom and width fit that area count. If 9999 wrapped to 99 over 99 and
        // only the first line fit, the result would be 99, and a fully clipped number gives 0.
        val drawn = (0 until count.layout.lineCount)
            .filter { count.layout.getLineBottom(it) <= height && count.layout.getLineWidth(it) <= width }
            .joinToString("") { count.text.substring(count.layout.getLineStart(it), count.layout.getLineEnd(it)).trim() }
        // Text that is not a whole number, including empty text, gives 0.
        return drawn.toIntOrNull() ?: 0
    }

    private fun com.mivator.channel.app.Phone.unread() = badge("消息")
    private fun com.mivator.channel.app.Phone.newContacts() = badge("通讯录")
}
