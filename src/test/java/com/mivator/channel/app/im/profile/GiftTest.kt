/*
 * Exercises gifts in a friend chat between Ann on the phone and Bob on his own client. openGifts
 * builds the chat and sets Ann's score on the running server. It can also have Bob send her a gift
 * first. Then it opens the gift popup and waits until the popup shows that score. Tests then pick
 * gifts with tapGift and confirm the dialog. Finally they wait on Bob's received messages, on
 * Ann's chat messages or on the popup's counters. historyOf opens the history screen for any uid.
 */
package com.mivator.channel.app.im.profile

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import com.mivator.channel.app.R
import com.mivator.channel.app.im.chat.ChatSteps
import com.mivator.channel.app.im.chat.FriendChat
import com.mivator.channel.app.im.chat.friendChat
import com.mivator.channel.app.im.eva.widget.SimpleGridView
import com.mivator.channel.app.im.eva.widget.SimpleViewPager
import com.mivator.channel.app.im.logic.chat_friend.gift.GiftsHistoryActivity
import com.mivator.channel.app.im.logic.chat_friend.gift.model.Gift
import com.mivator.channel.app.im.logic.chat_root.model.Message
import imserver.ImServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.VoiceRecorder

/** Gifts from the friend chat's "+" panel: Ann gives Bob a gift paid from her score and both histories show it; one her score cannot pay is refused; her popup shows what is left after each gift; she asks him for one; she exchanges one he gave her into score. */
@RunWith(RobolectricTestRunner::class)
class GiftTest {
    /**
     * Set by openGifts, so every test must call openGifts first; leave() checks whether it was
     * set.
     */
    private lateinit var fc: FriendChat

    /** Ann, with a score of [score] (and with a Flower from Bob in her package if [flowerFromBob]), opens the gifts in her chat with Bob. */
    private fun openGifts(score: Int = 50, flowerFromBob: Boolean = false): VoiceRecorder {
        fc = ChatSteps.friendChat()
        // The score is written directly at the server, and the popup must show exactly this number
        // before the test goes on.
        ImServer.lastStarted.mall.setTokens(fc.ann.uid, score.toLong())
        if (flowerFromBob) {
            // Bob gets 10 tokens before he sends his gift, since a gift is paid from the giver's
            // score.
            ImServer.lastStarted.mall.setTokens(fc.bob.uid, 10)
            fc.bob.client!!.sendMessage(fc.ann.uid, false, 3, "1", "fp-flower")
            // Waiting for the message in Ann's chat makes sure the gift has arrived before her
            // popup loads.
            fc.phone.until { fc.chat.messages.items.any { it.msgType == 3 } }
        }
        fc.phone.click(R.id.chatting_list_view_plusBtn).run(200)
        ChatSteps.tap(fc.phone, "礼物")
        // The popup is reached through the chat's voiceRecorder property, which must be non-null
        // after the gift tap.
        val gifts = fc.chat.voiceRecorder!!
        assertTrue(gifts.isShowing)
        // Comparing the text shows that the score has loaded; a popup that still shows another
        // number keeps the test waiting.
        fc.phone.until { gifts.tools.scoreView.text.toString() == "$score" }
        return gifts
    }

    /** Taps the gift [name] on the first page of [pager]. */
    private fun tapGift(pager: SimpleViewPager, name: String) {
        // The pager's pages are built later, so the test waits for the first one.
        fc.phone.until { pager.views.isNotEmpty() }
        val grid = (pager.views[0] as SimpleGridView).gridview
        // Finds the position by gift name; first throws NoSuchElementException if the page has no
        // gift of that name.
        val pos = (0 until grid.adapter.count).first { ((grid.adapter.getItem(it) as SimpleGridView.GridItem).data as Gift).gift_name == name }
        // performItemClick fires the grid's item listener as a tap would; getChildAt(pos) expects
        // that item to be laid out at the same index.
        grid.performItemClick(grid.getChildAt(pos), pos, 0)
        fc.phone.run(300)
    }

    /** Opens the gift history of [uid] (the screen takes the user from its intent). */
    private fun historyOf(uid: String) {
        fc.phone.current.startActivity(Intent(fc.phone.current, GiftsHistoryActivity::class.java).putExtra("__local_uid__", uid))
        fc.phone.until { current is GiftsHistoryActivity }
    }

    @After
    fun leave() {
        // a test that failed before its chat opened shows its own error
        if (::fc.isInitialized) fc.bob.logout()
    }

    @Test
    fun annGivesBobACakeAndBothHistoriesShowIt() {
        val gifts = openGifts()
        tapGift(gifts.tools.sendPager, "Cake")
        // button1 is the dialog's positive button, and tapping it confirms the gift.
        fc.phone.tap(fc.phone.dialog()!!.findViewById<View>(android.R.id.button1))
        // After the Cake tap, Bob must receive a message of type 3 whose content is 2.
        fc.phone.until { fc.bob.got.any { it.get("typeu").asInt == 3 && it.get("content").asString == "2" } }

        // Closing and reopening the popup reloads the score: 50 goes down to 20, so a Cake takes
        // 30 here.
        gifts.dismiss()
        fc.chat.showGifts()
        fc.phone.until { gifts.tools.scoreView.text.toString() == "20" }

        historyOf(fc.ann.uid)
        fc.phone.until { ChatSteps.shows(fc.phone, "Bob") }
        historyOf(fc.bob.uid)
        fc.phone.until { ChatSteps.shows(fc.phone, "Ann") }
    }

    @Test
    fun annGivesBobAFlowerAndACakeAndThePopupShowsHerScoreLeft() {
        // 55 goes down to 15 after a Flower and a Cake. With the Cake at 30, the Flower takes 10,
        // and the popup updates without being reopened.
        val gifts = openGifts(score = 55)
        tapGift(gifts.tools.sendPager, "Flower")
        fc.phone.tap(fc.phone.dialog()!!.findViewById<View>(android.R.id.button1))
        tapGift(gifts.tools.sendPager, "Cake")
        fc.phone.tap(fc.phone.dialog()!!.findViewById<View>(android.R.id.button1))
        fc.phone.until { gifts.tools.scoreView.text.toString() == "15" }
    }

    @Test
    fun annExchangesBobsFlowerAndThePopupShowsHerNewScoreAndAnEmptyPackage() {
        val gifts = openGifts(flowerFromBob = true)
        // radio2 switches the popup to Ann's package, where Bob's one Flower shows a count of 1.
        fc.phone.tap(gifts.content.findViewById<RadioButton>(R.id.radio2))
        fc.phone.until { gifts.tools.countView.text.toString() == "1" }
        fc.phone.tap(gifts.tools.exchangeButton)
        fc.phone.tap(fc.phone.dialog()!!.findViewById<View>(android.R.id.button1))
        // 50 plus the exchanged Flower gives 60. Once the package is empty, the count view is
        // gone.
        fc.phone.until { gifts.tools.scoreView.text.toString() == "60" }
        assertEquals(View.GONE, gifts.tools.countView.visibility)
    }

    @Test
    fun annAsksBobForAFlower() {
        val gifts = openGifts()
        // radio1 switches to the page whose pager is getPager, used for asking.
        fc.phone.tap(gifts.content.findViewById<RadioButton>(R.id.radio1))
        tapGift(gifts.tools.getPager, "Flower")
        // An ask reaches Bob as type 4 with content 1, unlike the type 3 message of a given gift.
        fc.phone.until { fc.bob.got.any { it.get("typeu").asInt == 4 && it.get("content").asString == "1" } }
    }

    @Test
    fun aCakeHerScoreCannotPayIsRefusedAndMarkedFailed() {
        // A score of 10 is below the 30 a Cake takes.
        val gifts = openGifts(score = 10)
        tapGift(gifts.tools.sendPager, "Cake")
        fc.phone.tap(fc.phone.dialog()!!.findViewById<View>(android.R.id.button1))
        fc.phone.until { fc.chat.messages.items.any { it.sendStatus == Message.SendStatus.sendFaild } }
        val mark = fc.chat.findViewById<ImageView>(R.id.mv_chat_send_faild)
        // createdFromResId shows which drawable resource the mark was built from.
        assertEquals(R.drawable.chatting_list_view_item_msg_send_error, shadowOf(mark.drawable).createdFromResId)
        // No message of type 3 reached Bob.
        assertTrue(fc.bob.got.none { it.get("typeu").asInt == 3 })
    }
}
