/*
 * Plays the H5 side of the bridge with BridgePage on a fresh host activity and calls the four IM
 * handlers. It checks that each one answers an empty string and shows a toast instead of opening a
 * screen. The first test leaves the network up, so the handlers reach the offline-IM check. The
 * second turns the default network off, and the toast then asks the user to check the network.
 */
package web

import android.net.ConnectivityManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The IM handlers of the bridge: their network check, and their answer while IM is offline. */
@RunWith(RobolectricTestRunner::class)
class WebBridgeImTest {
    private val host = Robolectric.buildActivity(BridgeHostActivity::class.java).setup().get()
    private val page = BridgePage(host.web)

    @Test
    fun imHandlersAskToLogInToImFirstWhileImIsOffline() {
        for (name in listOf("imNavigateToPersonInfo", "imNavigateToFriendChat", "imNavigateToGroupChat", "createGroupFromH5")) {
            // Cleared for every name, so getTextOfLatestToast reads this handler's toast and not
            // one left by the name before it.
            ShadowToast.reset()
            assertEquals(name, "", page.ask(name, """{"userUid":"u1"}"""))
            assertEquals(name, "请先登录IM后再试", ShadowToast.getTextOfLatestToast())
        }
        // Every handler stops at the toast, so none of them started a screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun imHandlersAskToCheckTheNetworkWithoutOne() {
        // With no active default network, the expected toast is the network one, not the
        // log-in-to-IM one.
        shadowOf(host.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        for (name in listOf("imNavigateToPersonInfo", "imNavigateToFriendChat", "imNavigateToGroupChat", "createGroupFromH5")) {
            ShadowToast.reset()
            assertEquals(name, "", page.ask(name, """{"userUid":"u1"}"""))
            assertEquals(name, "网络连接错误，请检查网络", ShadowToast.getTextOfLatestToast())
        }
    }
}
