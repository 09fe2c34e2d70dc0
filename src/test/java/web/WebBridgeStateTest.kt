/*
 * Logs a user in against the test channel server, lets the main screen cache its routers and
 * permissions, and then opens a web page whose bridge is asked for them. The server's permissions
 * are then narrowed. A plain ask must still answer the cached list, while reRequest must answer
 * the server's current one. The subject and switchStores tests go through the same login, which
 * starts logged out because of the @Before step.
 */
package web

import channelserver.ChannelServer.Subject
import com.mivator.channel.app.ChannelServerRule
import com.mivator.channel.app.Phone
import com.mivator.channel.app.login.LoginSteps
import com.mivator.channel.app.ui.activity.MainActivity
import org.json.JSONArray
import org.json.JSONObject
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The bridge handlers that answer from the logged-in state: the menu routers and permissions that the main
 * screen fetched at start (and the server's current ones on reRequest), the shop list for switchStores.
 */
@RunWith(RobolectricTestRunner::class)
class WebBridgeStateTest {
    @get:Rule
    val channelServer = ChannelServerRule()
    /**
     * Read through the rule on every use, so each test gets the server the rule started for it.
     */
    private val server get() = channelServer.server

    @Before
    fun loggedOut() = LoginSteps.loggedOut()

    private fun loggedIn(mobile: String): Phone {
        // One subject with two shops. The first one, 8111, is the shop the subject test expects as
        // subjectShop.
        server.addUser(mobile, Subject(81, 8101, "壬公司", "吴九", listOf(1)).shop(8111, "壬一店", 1).shop(8112, "壬二店", 1))
        // Waits up to 15000 ms for the login to reach the main screen.
        return LoginSteps.logIn(server, mobile).until(15000) { current is MainActivity }
    }

    /**
     * Turns an answer that is a JSON array of objects into the list of their "name" fields, in
     * array order.
     */
    private fun names(json: String) = JSONArray(json).let { a -> (0 until a.length()).map { a.getJSONObject(it).getString("name") } }
    private fun strings(json: String) = JSONArray(json).let { a -> (0 until a.length()).map { a.getString(it) } }

    @Test
    fun routerListAnswersTheMainScreensRoutersAndTheServersOnReRequest() {
        val phone = loggedIn("13900000081")
        val all = listOf("首页", "消息", "通讯录", "行政管理", "业务管理")
        // Waits until the main screen's fetch has filled the cache with all five routers, so the
        // plain ask below has something cached to answer.
        phone.until { ConfigCacheUtil.routerList?.map { it.name } == all }
        val page = WebSteps.openPage(phone)
        // Narrowed after the cache was filled. The plain ask keeps the five cached names, and only
        // reRequest sees these two.
        server.permissions("13900000081", "menu:home", "menu:msg")
        assertEquals(all, names(page.ask("routerList", """{"p":{}}""")!!))
        // Given 5000 ms, because reRequest waits on a round trip to the server.
        assertEquals(listOf("首页", "消息"), names(page.ask("routerList", """{"p":{"reRequest":true}}""", 5000)!!))
    }

    @Test
    fun permissionListAnswersTheMainScreensPermissionsAndTheServersOnReRequest() {
        val phone = loggedIn("13900000082")
        phone.until { ConfigCacheUtil.permissionList?.contains("data:sales") == true }
        val page = WebSteps.openPage(phone)
        server.permissions("13900000082", "menu:home")
        assertTrue(strings(page.ask("permissionList", """{"p":{}}""")!!).contains("data:sales"))
        assertEquals(listOf("menu:home"), strings(page.ask("permissionList", """{"p":{"reRequest":true}}""", 5000)!!))
    }

    @Test
    fun subjectAnswersTheLoggedInSubjectAndShop() {
        val p = JSONObject(WebSteps.openPage(loggedIn("13900000084")).ask("subject")!!).getJSONObject("p")
        assertEquals("壬公司", p.getJSONObject("subject").getString("name"))
        assertEquals(8111L, p.getJSONObject("subjectShop").getLong("mdCode"))
    }

    @Test
    fun switchStoresFetchesTheSubjectsShopsAndAnswersWhetherAShopWasNamed() {
        val page = WebSteps.openPage(loggedIn("13900000083"))
        // The answer's resultCode tells the two cases apart: 1 when a shopMdCode is named, 2 when
        // none is.
        assertEquals(1, JSONObject(page.ask("switchStores", """{"shopMdCode":"8112"}""", 5000)!!).getInt("resultCode"))
        assertEquals(2, JSONObject(page.ask("switchStores", """{}""", 5000)!!).getInt("resultCode"))
    }
}
