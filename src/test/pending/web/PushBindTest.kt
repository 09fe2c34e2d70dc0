package web

import android.content.Intent
import cn.jpush.android.api.JPushInterface
import com.mivator.channel.app.jpush.PushMessageReceiver
import com.mivator.channel.app.utils.UserHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.CacheUtil

/**
 * Push registration binds the push id at the server, logout (the H5 "login.logout") unbinds it (issue 7).
 * Pending: every channel API call fails at run time with NoClassDefFoundError unnamed/ImApiService until the IM
 * files compile (NetworkApiKt's lazy ImApiService), so the bind never reaches the server yet.
 */
@RunWith(RobolectricTestRunner::class)
class PushBindTest {
    companion object {
        init {
            TestServer.use() // before the Application starts: the app's API client keeps the first base URL
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun loggedOutAgain() {
        UserHelper.setToken("")
        UserHelper.setAccount("")
    }

    @Test
    fun registrationBindsThePushIdAtTheServerAndLogoutUnbindsIt() {
        val server = TestServer.use()
        server.logIn()
        PushMessageReceiver().onReceive(app, Intent(JPushInterface.ACTION_REGISTRATION_ID)
            .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-1"))
        assertTrue(server.waitFor { server.server.pushId(TestServer.PHONE) != null })
        assertEquals(CacheUtil.getDeviceId(), server.server.pushId(TestServer.PHONE))

        val host = org.robolectric.Robolectric.buildActivity(BridgeHostActivity::class.java).setup().get()
        BridgePage(host.web).ask("login.logout")
        assertTrue(server.waitFor { server.server.pushId(TestServer.PHONE) == null })
        assertTrue(server.waitFor { UserHelper.getToken().isEmpty() })
        assertNull(server.server.pushId(TestServer.PHONE))
    }
}
