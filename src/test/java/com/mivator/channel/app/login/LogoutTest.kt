/*
 * Logs a user in through LoginSteps, then binds a push id at the server over plain HTTP with the
 * user's token. It then logs out through UserHelper and checks both server and local state.
 * server.pushId must read null once the id is unbound, both right after logout and after the next
 * start.
 */
package com.mivator.channel.app.login

import channelserver.ChannelServer.Subject
import com.mivator.channel.app.ChannelServerRule
import com.mivator.channel.app.Phone
import com.mivator.channel.app.ui.activity.MainActivity
import com.mivator.channel.app.ui.activity.login.LoginActivity
import com.mivator.channel.app.utils.UserHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.HttpURLConnection
import java.net.URL

/** Logout unbinds push at the server, clears the login data and returns to login, also on restart. */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {
    @get:Rule
    val channelServer = ChannelServerRule()
    /**
     * Getter, so each use reads the rule's current server.
     */
    private val server get() = channelServer.server

    @Before
    fun loggedOut() = LoginSteps.loggedOut()

    @Test
    fun logoutUnbindsPushClearsTheLoginDataAndTheNextStartGoesToLogin() {
        server.addUser("13900000051", Subject(51, 5101, "戊公司", "赵六", listOf(1)).shop(5111, "戊一店", 1))
        val phone = LoginSteps.logIn(server, "13900000051").until(15000) { current is MainActivity }
        bindPush(UserHelper.getToken(), "reg-51")
        assertNotNull(server.pushId("13900000051"))

        UserHelper.unbindPushAndLogout()
        // The wait covers both the screen change and the server-side unbinding, which may finish
        // in either order.
        phone.until { current is LoginActivity && server.pushId("13900000051") == null }
        assertEquals("", UserHelper.getToken())
        assertEquals("", UserHelper.getAccount())

        // A fresh start must also land on login, which shows that nothing was kept for automatic
        // login.
        Phone().start().until { current is LoginActivity }
        assertNull(server.pushId("13900000051"))
    }

    /** Binds a push id for the logged-in user, as the push registration does. */
    private fun bindPush(token: String, registrationId: String) {
        val c = URL(ChannelServerRule.url + "api/push/bind").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        // The token travels in a header named token, as the app's own requests are expected to
        // send it.
        c.setRequestProperty("token", token)
        c.outputStream.use { it.write("{\"registrationId\":\"$registrationId\"}".toByteArray()) }
        // Any status but 200 fails the test at once, before the push id is checked.
        check(c.responseCode == 200)
    }
}
