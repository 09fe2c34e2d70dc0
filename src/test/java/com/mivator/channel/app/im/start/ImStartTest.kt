/*
 * Robolectric tests that run the IM part from its launcher through login, main screen, restart and
 * logout, each with a fresh user from ImSteps.newUser. Each test gets a Phone from ImSteps.start
 * or Phone().start(ImSteps.SPLASH), drives it by clicks and waits, and checks both the screens
 * shown and the IM state held in ImClient and ChatManager. That state outlives a test, so the
 * @After hook stops ChatManager. theNextStartLogsInByItself also stops it mid-test, so the second
 * start has to log in from what was saved.
 */
package com.mivator.channel.app.im.start

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mivator.channel.app.Phone
import com.mivator.channel.app.R
import com.mivator.channel.app.im.ImSteps
import com.mivator.channel.app.im.eva.widget.ActivityRoot
import com.mivator.channel.app.im.logic.main.LoginActivity
import com.mivator.channel.app.im.logic.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import unnamed.ChatManager
import unnamed.ImClient

/** The IM part's own start: its launcher, the first-run guide, the mail login, the main screen, the next start, logout. */
@RunWith(RobolectricTestRunner::class)
class ImStartTest {
    /**
     * Runs after every test, even a failed one, so a session left by one test cannot let the next
     * start skip the login screen.
     */
    @After
    fun logOut() = ChatManager.getInstance().stop()

    @Test
    fun firstRunShowsTheGuideThenTheLoginScreenAndAMailLoginOpensTheMainScreen() {
        val mail = ImSteps.newUser("Ann")
        val phone = ImSteps.start()
        // The first start must end on the login screen, which logIn then fills with the new user's
        // mail.
        assertTrue(phone.current is LoginActivity)
        ImSteps.logIn(phone, mail)
        // The logout text on screen marks the main screen as open, and isLogin checks that the IM
        // layer agrees.
        assertTrue(phone.texts().contains("退出登录"))
        assertTrue(ImClient.getInstance().isLogin())
        // Each tab shows its word and its icon; the 好友 and 群组 tabs' title buttons say what they do.
        val nav = phone.find<BottomNavigationView>(R.id.bottomNavigationView)
        for ((id, word) in listOf(R.id.main_bottom_nav_alarms to "消息", R.id.main_bottom_nav_friends to "好友",
                R.id.main_bottom_nav_groups to "群组", R.id.main_bottom_nav_mall to "商城", R.id.main_bottom_nav_my to "我的")) {
            val item = nav.findViewById<View>(id)
            // The word may be drawn by either the small or the large label view, depending on
            // selection, so either one shown with the word passes; word is the failure message.
            assertTrue(word, listOf(R.id.smallLabel, R.id.largeLabel).map { item.findViewById<TextView>(it) }.any { it.isShown && it.text == word })
            val icon = item.findViewById<ImageView>(R.id.icon)
            // A null drawable becomes width 0 through the elvis, so a missing or empty icon fails
            // alike.
            assertTrue(word, icon.isShown && (icon.drawable?.intrinsicWidth ?: 0) > 0)
        }
        // click returns the Phone, and assertTitleButtonSays reads the current screen from it.
        assertTitleButtonSays(phone.click(R.id.main_bottom_nav_friends), "添加好友")
        assertTitleButtonSays(phone.click(R.id.main_bottom_nav_groups), "发起群聊")
    }

    /** The title bar's right button shows [word] in a colour that stands out from what lies behind it: its own fill, else the bar. */
    private fun assertTitleButtonSays(phone: Phone, word: String) {
        val button = (phone.current as ActivityRoot).customeTitleBar.rightGeneralButton
        assertTrue(button.isShown)
        assertEquals(word, button.text.toString())
        // A LayerDrawable background is unwrapped to its bottom layer. The fill must then be a
        // GradientDrawable with a colour list, and its default colour is taken.
        val fill = (button.background.let { if (it is LayerDrawable) it.getDrawable(0) else it } as GradientDrawable).color!!.defaultColor
        // Only a fully opaque fill (alpha 255) hides the bar. Any translucency makes the title
        // bar's ColorDrawable colour the one to compare against.
        val behind = if (Color.alpha(fill) == 255) fill else (phone.find<View>(R.id.main_activity_titleBar).background as ColorDrawable).color
        // The contrast ratio must be at least 3.0; white text on an opaque white fill gives 1.0
        // and fails.
        assertTrue(word, ColorUtils.calculateContrast(button.currentTextColor, behind) >= 3.0)
    }

    @Test
    fun aWrongPasswordShowsTheServersAnswerAndStaysOnTheLoginScreen() {
        val mail = ImSteps.newUser("Ann")
        val phone = ImSteps.start()
        phone.find<TextView>(R.id.login_form_uidEdit).text = mail
        phone.find<TextView>(R.id.login_form_passwordEdit).text = "wrong1"
        // The wait ends as soon as any toast appears, so the server's answer is read without a
        // fixed delay.
        phone.click(R.id.login_form_submigBtn).until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("wrong login name or password", ShadowToast.getTextOfLatestToast())
        // A further 500 ms shows the failed login does not move on to another screen later.
        assertTrue(phone.run(500).current is LoginActivity)
        assertTrue(!ImClient.getInstance().isLogin())
    }

    @Test
    fun anEmptyNameOrPasswordIsMarkedOnItsField() {
        val phone = ImSteps.start()
        // With both fields empty, the uid field is flagged; once it is filled, the next submit
        // flags the password.
        phone.click(R.id.login_form_submigBtn)
        assertEquals("请输入账号", phone.find<TextView>(R.id.login_form_uidEdit).error.toString())
        phone.find<TextView>(R.id.login_form_uidEdit).text = "ann@example.com"
        phone.click(R.id.login_form_submigBtn)
        assertEquals("密码不能少于 6 位", phone.find<TextView>(R.id.login_form_passwordEdit).error.toString())
        // Neither invalid submit may leave the login screen, even after 500 ms.
        assertTrue(phone.run(500).current is LoginActivity)
    }

    @Test
    fun theNextStartLogsInByItself() {
        val mail = ImSteps.newUser("Ann")
        ImSteps.logIn(ImSteps.start(), mail)
        // Ending the live session here leaves only what was saved for the next start to log in
        // with.
        ChatManager.getInstance().stop()
        // The next start: no guide, no login screen.
        val next = Phone().start(ImSteps.SPLASH).until { current is MainActivity }
        assertTrue(ImClient.getInstance().isLogin())
        // The mail is compared in lower case, as the test expects the user record to hold it.
        assertEquals(mail.lowercase(), ChatManager.getMyself().user_mail)
        assertTrue(next.texts().contains("退出登录"))
    }

    @Test
    fun logoutEndsTheImSessionAndTheNextStartAsksToLogIn() {
        val mail = ImSteps.newUser("Ann")
        val phone = ImSteps.logIn(ImSteps.start(), mail)
        // Logout is reached through the 我的 tab's exit button, and the wait ends when the login
        // screen is back.
        phone.click(R.id.main_bottom_nav_my).click(R.id.main_more_settings_exitSystemBtn).until { current is LoginActivity }
        assertTrue(!ImClient.getInstance().isLogin())
        assertEquals(null, ChatManager.getMyself())
        // The saved name is filled in, but the next start waits on the login screen.
        val next = Phone().start(ImSteps.SPLASH).run(3000)
        assertTrue(next.current is LoginActivity)
        assertEquals(mail.lowercase(), next.find<TextView>(R.id.login_form_uidEdit).text.toString())
    }
}
