/*
 * Walks phone-number login from the login screen to the SMS code screen against the rule's channel
 * server, and each test uses a number registered before it runs. Every test starts from
 * loginScreen or toCodeScreen and reads the code the server recorded for the number. The tests
 * check a successful login, a failed profile load, a wrong code with its countdown and resend, and
 * a malformed number or unticked privacy box.
 */
package com.mivator.channel.app.login

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import channelserver.ChannelServer
import com.mivator.channel.app.ChannelServerRule
import com.mivator.channel.app.Phone
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.databinding.ActivityLoginCodeBindingImpl
import com.mivator.channel.app.ui.activity.MainActivity
import com.mivator.channel.app.ui.activity.login.LoginActivity
import com.mivator.channel.app.ui.activity.login.LoginCodeActivity
import com.mivator.channel.app.utils.UserHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Phone login from the start (one-key sign-in is unavailable here, so the app falls back to it). */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule
    val channelServer = ChannelServerRule()

    /**
     * Forms 139 plus eight zero-padded digits of the clock; for example, nanoTime ending in 12345
     * gives 13900012345, so each test instance gets its own 11-digit number.
     */
    private val number = "139%08d".format((System.nanoTime() % 100000000))

    @Before
    fun agreedAndLoggedOut() {
        LoginSteps.loggedOut()
        channelServer.server.addUser(number, ChannelServer.Subject(1, 11, "一号公司", "张三", listOf(1)).shop(101, "一店", 1))
    }

    private fun loginScreen(): Pair<Phone, LoginActivity> {
        val phone = Phone().start().until { current is LoginActivity }
        return phone to phone.current as LoginActivity
    }

    /**
     * Takes the first EditText inside the code input view, found by edit.
     */
    private fun codeInput(phone: Phone): EditText = edit((phone.current as LoginCodeActivity).mDatabind.codeInputView)!!

    /**
     * Searches depth-first in child order and returns the first EditText found, or null when the
     * tree holds none.
     */
    private fun edit(v: View): EditText? = if (v is EditText) v else if (v is ViewGroup)
        (0 until v.childCount).asSequence().mapNotNull { edit(v.getChildAt(it)) }.firstOrNull() else null

    private fun toCodeScreen(): Phone {
        val (phone, login) = loginScreen()
        login.mDatabind.etPhone.setText(number)
        // This tap ticks the privacy box, which the next button needs before it sends a code.
        phone.tap(login.mDatabind.cbPrivacy).tap(login.mDatabind.tvNext)
        return phone.until { current is LoginCodeActivity }
    }

    @Test
    fun phoneLoginWithTheTextedCodeOpensTheMainScreen() {
        val phone = toCodeScreen()
        codeInput(phone).setText(channelServer.server.lastCode(number))
        // The wait is longer here because the login and the main screen's loading run in between.
        phone.until(15000) { current is MainActivity }
        assertTrue(UserHelper.getToken().isNotEmpty())
    }

    @Test
    fun aProfileThatFailsToLoadAfterTheCodeClearsTheFieldAndStays() {
        val phone = toCodeScreen()
        // The failure is switched off in finally, so it holds even if an assertion fails.
        channelServer.server.pageFails("api/user/info", true)
        try {
            codeInput(phone).setText(channelServer.server.lastCode(number))
            phone.until { codeInput(this).text.isEmpty() }
            assertTrue(phone.current is LoginCodeActivity)
        } finally {
            channelServer.server.pageFails("api/user/info", false)
        }
    }

    @Test
    fun aMalformedNumberOrAnUntickedBoxGoesNoFurther() {
        val (phone, login) = loginScreen()
        // Swaps the leading 1 for a 2 and keeps the length, e.g. 13900012345 becomes 23900012345.
        login.mDatabind.etPhone.setText("2" + number.substring(1))
        phone.tap(login.mDatabind.cbPrivacy).tap(login.mDatabind.tvNext)
        phone.run(500)
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())

        login.mDatabind.etPhone.setText(number)
        phone.tap(login.mDatabind.cbPrivacy).tap(login.mDatabind.tvNext) // unticks it
        phone.run(1000)
        // No code was recorded for the number, neither by the malformed attempt nor by the
        // unticked one.
        assertNull(channelServer.server.lastCode(number))
        assertTrue(phone.current is LoginActivity)
    }

    @Test
    fun aWrongCodeClearsTheFieldAndStays() {
        val phone = toCodeScreen()
        val right = channelServer.server.lastCode(number)
        // Always differs from the right code, whatever the server sent.
        codeInput(phone).setText(if (right == "0000") "1111" else "0000")
        phone.until { codeInput(this).text.isEmpty() }
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        assertTrue(phone.current is LoginCodeActivity)
        // the count shows while it runs; once it ends, 重新获取 sends a new code and 联系客服 opens the service page
        val code = (phone.current as LoginCodeActivity).mDatabind as ActivityLoginCodeBindingImpl
        // The countdown text must parse as a whole number of seconds from 1 to 60.
        assertTrue(code.codeTipsTitle.isShown && code.codeTipsTitle.text.toString().toInt() in 1..60)
        // Lets 61 seconds pass, beyond the 60-second count, so the resend label appears.
        phone.run(61000, 1000)
        assertEquals("重新获取", code.accountTitle.text.toString())
        phone.tap(code.accountTitle).until { ShadowToast.getTextOfLatestToast() == "验证码发送成功" }.run(1000)
        assertTrue(code.codeTipsTitle.isShown)
        // The second countdown, started by the resend, ends the same way, but its label then
        // offers customer service.
        phone.run(61000, 1000)
        assertEquals("联系客服", code.countDownTitle.text.toString())
        assertTrue(phone.tap(code.countDownTitle).current.intent.getStringExtra("url")!!.contains("customerService"))
    }
}
