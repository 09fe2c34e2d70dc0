package web

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The IM handlers of the bridge (issue 6) while IM is offline. Pending: their network check is
 * unnamed.DeviceUtils, an IM hub that compiles only at the final merge.
 */
@RunWith(RobolectricTestRunner::class)
class WebBridgeImTest {
    private val host = Robolectric.buildActivity(BridgeHostActivity::class.java).setup().get()
    private val page = BridgePage(host.web)

    @Test
    fun imHandlersAskToLogInToImFirstWhileImIsOffline() {
        for (name in listOf("imNavigateToPersonInfo", "imNavigateToFriendChat", "imNavigateToGroupChat", "createGroupFromH5")) {
            ShadowToast.reset()
            assertEquals(name, "", page.ask(name, """{"userUid":"u1"}"""))
            assertEquals(name, "请先登录IM后再试", ShadowToast.getTextOfLatestToast())
        }
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
