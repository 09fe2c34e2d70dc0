/*
 * Checks two things for a logged-in user: a push registration id reaching PushMessageReceiver gets
 * bound at the server, and the page's login.logout removes that binding together with the app's
 * token. The test logs in through LoginSteps and delivers the registration broadcast by hand. It
 * then polls the server through phone.until.
 */
package web

import android.content.Intent
import channelserver.ChannelServer.Subject
import cn.jpush.android.api.JPushInterface
import com.mivator.channel.app.ChannelServerRule
import com.mivator.channel.app.jpush.PushMessageReceiver
import com.mivator.channel.app.login.LoginSteps
import com.mivator.channel.app.ui.activity.MainActivity
import com.mivator.channel.app.utils.UserHelper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.CacheUtil

/** Push registration binds the push id at the server, and the page's logout ("login.logout") unbinds it. */
@RunWith(RobolectricTestRunner::class)
class PushBindTest {
    @get:Rule
    val channelServer = ChannelServerRule()
    private val server get() = channelServer.server

    @Before
    fun loggedOut() = LoginSteps.loggedOut()

    @Test
    fun registrationBindsThePushIdAtTheServerAndThePagesLogoutUnbindsIt() {
        server.addUser("13900000061", Subject(61, 6101, "己公司", "孙七", listOf(1)).shop(6111, "己一店", 1))
        val phone = LoginSteps.logIn(server, "13900000061").until(15000) { current is MainActivity }
        PushMessageReceiver().onReceive(phone.app, Intent(JPushInterface.ACTION_REGISTRATION_ID)
            .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-61"))
        phone.until { server.pushId("13900000061") != null }
        // The server stores the device id from CacheUtil, not the registration id carried in the
        // broadcast.
        assertEquals(CacheUtil.getDeviceId(), server.pushId("13900000061"))

        val page = WebSteps.openPage(phone)
        page.ask("login.logout")
        // Both the server binding and the local token must be gone; the poll waits for the
        // logout's server call to finish.
        phone.until { server.pushId("13900000061") == null && UserHelper.getToken().isEmpty() }
    }
}
