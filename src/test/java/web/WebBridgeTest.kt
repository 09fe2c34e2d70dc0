package web

import com.mivator.channel.app.utils.UserHelper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WebBridgeTest {

    private fun page(): Pair<BridgeHostActivity, BridgePage> {
        val host = Robolectric.buildActivity(BridgeHostActivity::class.java).setup().get()
        return host to BridgePage(host.web)
    }

    @Test
    fun getTokenAnswersTheLoginToken() {
        UserHelper.setToken("tok-123")
        val (_, page) = page()
        assertEquals("tok-123", JSONObject(page.ask("login.getToken")!!).getString("token"))
    }
}
