/*
 * Tests the IM account screens from the login form. Registration fills the form, ticks the terms
 * box and submits, reads the new uid from the success screen, goes back to login and logs in with
 * it. A second test submits step by step to see each field's error in turn, then checks the terms
 * page's error view and retry. The last test sends a reset request for a registered mail and looks
 * for it among the mails the IM server recorded.
 */
package com.mivator.channel.app.im.start

import android.webkit.WebViewClient
import android.widget.CheckBox
import android.widget.TextView
import com.mivator.channel.app.R
import com.mivator.channel.app.im.ImSteps
import com.mivator.channel.app.im.ImTestSupport
import com.mivator.channel.app.im.eva.widget.CommonWebActivity2
import com.mivator.channel.app.im.logic.main.LoginActivity
import com.mivator.channel.app.im.logic.main.MainActivity
import com.mivator.channel.app.im.logic.register.ForgetPassWordActivity
import com.mivator.channel.app.im.logic.register.RegisterActivity
import com.mivator.channel.app.im.logic.register.RegisterSuccessActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ChatManager

/** From the IM login screen: register a new account and log in with it; the forgotten-password request. */
@RunWith(RobolectricTestRunner::class)
class ImRegisterTest {
    @After
    fun logOut() = ChatManager.getInstance().stop()

    private fun type(phone: com.mivator.channel.app.Phone, id: Int, text: String) {
        // Sets the text straight on the view, without focus or key events; the form reads it from
        // there on submit.
        phone.find<TextView>(id).text = text
    }

    @Test
    fun registerShowsTheNewUidThenLogsInWithIt() {
        val mail = ImTestSupport.uniqueMail("Dan")
        val phone = ImSteps.start().click(R.id.login_form_registerBtn)
        assertTrue(phone.current is RegisterActivity)
        type(phone, R.id.resigter_form_nicknameEdit, "Dan")
        type(phone, R.id.register_form_emailEdit, mail)
        type(phone, R.id.register_form_passwordEdit, "secret2")
        type(phone, R.id.register_form_conformPswEdit, "secret2")
        phone.find<CheckBox>(R.id.register_form_agreeLisenseCb).isChecked = true
        phone.click(R.id.register_form_submitBtn).until { current is RegisterSuccessActivity }
        val uid = phone.find<TextView>(R.id.register_sucess_uid_text).text.toString()
        // The success screen shows the mail in lower case, whatever case uniqueMail gave it.
        assertEquals(mail.lowercase(), phone.find<TextView>(R.id.register_sucess_email_text).text.toString())
        // "Go to login" brings the new uid and password back into the login form.
        phone.click(R.id.register_success_go_btn).run(300)
        assertTrue(phone.current is LoginActivity)
        assertEquals(uid, phone.find<TextView>(R.id.login_form_uidEdit).text.toString())
        // Only the uid on the login form is checked; login then has to succeed with the password
        // the success screen filled in.
        phone.click(R.id.login_form_submigBtn).until { current is MainActivity }
        assertEquals(uid, ChatManager.getMyself().user_uid)
        assertEquals("Dan", ChatManager.getMyself().nickname)
    }

    @Test
    fun registerMarksTheFirstMissingOrWrongField() {
        val phone = ImSteps.start().click(R.id.login_form_registerBtn)
        // An empty form fails first on the nickname. Each later submit fixes one field so the next
        // check shows: mismatched passwords, then the unticked terms box.
        phone.click(R.id.register_form_submitBtn)
        assertEquals("请输入昵称", phone.find<TextView>(R.id.resigter_form_nicknameEdit).error.toString())
        type(phone, R.id.resigter_form_nicknameEdit, "Dan")
        type(phone, R.id.register_form_emailEdit, ImTestSupport.uniqueMail("Dan"))
        type(phone, R.id.register_form_passwordEdit, "secret2")
        type(phone, R.id.register_form_conformPswEdit, "secret3")
        phone.click(R.id.register_form_submitBtn)
        assertEquals("两次输入的密码不一致", phone.find<TextView>(R.id.register_form_conformPswEdit).error.toString())
        type(phone, R.id.register_form_conformPswEdit, "secret2")
        phone.click(R.id.register_form_submitBtn)
        assertEquals("请先阅读并同意服务条款", phone.find<CheckBox>(R.id.register_form_agreeLisenseCb).error.toString())
        // With the box unticked nothing is submitted, so after a wait the register screen is still
        // current.
        assertTrue(phone.run(500).current is RegisterActivity)
        // the terms page: when the network fails a word says so, and a touch on it loads the page again
        phone.click(R.id.register_form_to_clause).until { current is CommonWebActivity2 }
        val web = phone.current as CommonWebActivity2
        assertFalse(web.errorLayout.isShown)
        val page = shadowOf(web.webView)
        // The page's client gets a host-lookup error for the page's own url by hand, as a failing
        // network would give it.
        page.webViewClient.onReceivedError(web.webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", web.url)
        assertTrue(phone.run().texts().containsAll(listOf("页面出错了", "点击页面重试")))
        phone.tap(web.errorLayout)
        // Robolectric's WebView shadow counts reloads, so one tap on the error view must give
        // exactly one.
        assertEquals(1, page.reloadInvocations)
    }

    @Test
    fun forgottenPasswordSendsTheResetRequestForTheMail() {
        val mail = ImSteps.newUser("Ann")
        val phone = ImSteps.start().click(R.id.login_form_forgotPswBtn)
        assertTrue(phone.current is ForgetPassWordActivity)
        type(phone, R.id.forget_password_edit_text, mail)
        phone.click(R.id.forget_password_next_btn).until { texts().contains("重置密码的邮件已发送，请查收邮箱") }
        // lastStarted is the IM server this test talks to; its sent mails are keyed by the mail in
        // lower case.
        assertTrue(imserver.ImServer.lastStarted.mailsSent.containsKey(mail.lowercase()))
    }
}
