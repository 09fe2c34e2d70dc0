/*
 * Each test sends one handler name from a BridgePage that plays the H5 side on the host's web
 * view. It then reads the answer, or the effect the handler leaves on the host, the app's
 * settings, the event bus or the started activities. Two tests go the other way: they check that
 * every enum name either has a registered handler or is one the app sends to the page, and that a
 * native call reaches the page and its response comes back to the caller. The token is reset after
 * each test, because UserHelper outlives the test.
 */
package web

import android.Manifest
import android.app.Activity
import android.content.pm.ActivityInfo
import com.jeremyliao.liveeventbus.LiveEventBus
import com.mivator.channel.app.ChannelServerRule
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.app.ext.callH5
import com.mivator.channel.app.app.network.JsonParams
import com.mivator.channel.app.data.model.DataTabSwitchEventModel
import com.mivator.channel.app.ui.activity.x5.X5DialogWebActivity
import com.mivator.channel.app.ui.activity.x5.X5WebActivity
import com.mivator.channel.app.data.emums.H5ChannelHandlerEnum
import com.mivator.channel.app.utils.NavigationUtil
import com.mivator.channel.app.widget.jsBridge.BridgeWebView
import com.mivator.channel.app.utils.UserHelper
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertArrayEquals
import android.webkit.WebView
import com.mivator.channel.app.Phone
import com.mivator.channel.app.login.LoginSteps
import com.mivator.channel.app.ui.activity.login.LoginActivity
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the H5 pages ask of the app through the bridge: each name answers from the app's own state. */
@RunWith(RobolectricTestRunner::class)
class WebBridgeTest {
    /**
     * JUnit makes a new instance for every test, so each test gets its own host, fully set up, and
     * a page bound to that host's web view.
     */
    private val host = Robolectric.buildActivity(BridgeHostActivity::class.java).setup().get()
    private val page = BridgePage(host.web)

    @After
    fun loggedOutAgain() {
        // An empty token stands for logged out, so a token set by one test does not reach the
        // next.
        UserHelper.setToken("")
    }

    @Test
    fun getTokenAnswersTheLoginToken() {
        UserHelper.setToken("tok-123")
        // The answer is a JSON object whose "token" field is read straight from UserHelper.
        assertEquals("tok-123", JSONObject(page.ask("login.getToken")!!).getString("token"))
    }

    @Test
    fun appVersionInfoAnswersTheAppsVersion() {
        val info = JSONObject(page.ask("appVersionInfo")!!)
        assertEquals("com.mivator.channel.app", info.getString("applicationId"))
        // These are the version values of the test build, so a change to the build's version
        // changes these expectations.
        assertEquals("1.0", info.getString("versionName"))
        assertEquals(1, info.getInt("versionCode"))
    }

    @Test
    fun subjectAnswersTheSubjectShopAndUser() {
        val p = JSONObject(page.ask("subject")!!).getJSONObject("p")
        assertTrue(p.has("loginuser"))
        // No user is logged in here, so the subject has no shops and the count is 0.
        assertEquals(0, p.getInt("subjectShopListCount"))
    }

    @Test
    fun closePageEndsThePageWithItsResult() {
        // The page's p.t value becomes the host's RESULT_OK result, under the "result" extra.
        page.ask("closePage", """{"p":{"t":"done"}}""")
        assertTrue(host.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(host).resultCode)
        assertEquals("done", shadowOf(host).resultIntent.getStringExtra("result"))
    }

    @Test
    fun navigateBackWithoutHistoryEndsThePage() {
        // The host's web view has loaded nothing, so there is no history to go back through and
        // the handler finishes the screen instead.
        page.ask("navigateBack")
        assertTrue(host.isFinishing)
    }

    @Test
    fun navigateToOpensTheTargetPage() {
        // ta is the target address and ty its kind. An "h5" target opens an X5 web screen. The url
        // is checked with startsWith, so anything appended after it still passes.
        page.ask("navigateTo", """{"ta":"http://127.0.0.1:9/orders","ty":"h5"}""")
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertTrue(next.component!!.className.contains("X5Web"))
        assertTrue(next.getStringExtra("url")!!.startsWith("http://127.0.0.1:9/orders"))
    }

    @Test
    fun screenOrientationTurnsThePage() {
        // The parameter here is a bare string, not JSON, and the handler answers the plain word
        // "success".
        assertEquals("success", page.ask("screenOrientation", "landscape"))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.requestedOrientation)
    }

    @Test
    fun downloadFileWithoutAnAddressAnswersAnError() {
        // The storage permissions are granted first, so the handler gets past them and fails on
        // the missing fileUrl instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val answer = JSONObject(page.ask("downloadFile", """{"p":{"fileName":"a.pdf"}}""")!!)
        assertEquals("下载数据异常", answer.getString("err"))
    }

    @Test
    fun downloadFileSavesThePagesFileAndSaysWhere() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val report = "月报".toByteArray()
        // Port 0 lets the system pick a free loopback port, which files.address.port reads back
        // for the URL.
        val files = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        files.createContext("/report.pdf") { ex ->
            ex.sendResponseHeaders(200, report.size.toLong())
            ex.responseBody.use { it.write(report) }
        }
        files.start()
        try {
            ShadowToast.reset()
            // call is used rather than ask: the download is reported by a toast, which the next
            // line waits for.
            page.call("downloadFile", """{"p":{"fileName":"report.pdf","fileUrl":"http://127.0.0.1:${files.address.port}/report.pdf"}}""")
            // Polls for up to 10000 ms until the latest toast starts with the download-complete
            // text.
            assertTrue(TestServer.waitFor(10000) { ShadowToast.getTextOfLatestToast()?.startsWith("下载完成") == true })
            // The toast ends with the saved path. The bytes on disk must equal the served bytes
            // exactly.
            assertArrayEquals(report, File(ShadowToast.getTextOfLatestToast().substringAfter("文件路径")).readBytes())
        } finally {
            // Stopped with no delay in finally, so the port is freed even when an assertion fails.
            files.stop(0)
        }
    }

    @Test
    fun homeNoChartsIsOnlyForTheHomePage() {
        val before = host.web.layoutParams.height
        // The host is not the home page, so the handler answers empty and leaves the web view's
        // height as it was.
        assertEquals("", page.ask("homeNoCharts", """{"hide":true}"""))
        assertEquals(before, host.web.layoutParams.height)
    }

    @Test
    fun logoutEndsTheLogin() {
        UserHelper.setToken("tok-123")
        assertEquals(null, JSONObject(page.ask("login.logout")!!).opt("err"))
        // Advances the main looper's clock by 600 ms, because the token is expected to be cleared
        // only after the logout runs on that looper.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        assertEquals("", UserHelper.getToken())
    }

    @Test
    fun dataTabSwitchTellsTheDataTabs() {
        val seen = ArrayList<Any?>()
        // Collects every event posted on this key. single() then also checks that the handler
        // posted exactly one.
        LiveEventBus.get<Any>("EVENT_DATA_TAB_SWITCH_NATIVE").observeForever { seen.add(it) }
        page.ask("dataTabSwitch", """{"p":{"dataRouterName":"运营看板","anchor":"a1"}}""")
        val model = seen.single() as DataTabSwitchEventModel
        assertEquals("运营看板", model.dataRouterName)
    }

    @Test
    fun fetchOriginAnswersThePushPagesOrigin() {
        val answer = JSONObject(page.ask("fetchOrigin", """{"msgType":"1"}""")!!)
        // pushOriginMap is keyed by Long, so msgType "1" is expected as key 1L. A missing key is
        // answered as an empty origin.
        assertEquals(ConfigCacheUtil.pushOriginMap[1L] ?: "", answer.getString("origin"))
    }

    @Test
    fun openWebPageShowsTheTitleAndLoadsTheUrl() {
        LoginSteps.loggedOut()
        // onWifi gives the active network the internet capability that Robolectric's default
        // network lacks.
        WebSteps.onWifi(RuntimeEnvironment.getApplication())
        val phone = Phone().start().until { current is LoginActivity }
        NavigationUtil.openWebPage(phone.current, "http://127.0.0.1:9/page", false, """{"title":"订单","canKeyGoBack":false}""")
        val screen = phone.run(100).current as X5WebActivity
        assertTrue(phone.texts().contains("订单"))
        // The extra defaults to true here, so reading false proves that canKeyGoBack from the
        // params was passed on.
        assertEquals(false, screen.intent.getBooleanExtra("canKeyGoBack", true))
        assertTrue(shadowOf(screen.webView().view as WebView).lastLoadedUrl.startsWith("http://127.0.0.1:9/page"))
    }

    @Test
    fun aTransparentPageOpensTheDialogWebScreen() {
        // The "transparent" theme is what selects the dialog web screen instead of X5WebActivity.
        NavigationUtil.openWebPage(host, "http://127.0.0.1:9/pop", false, """{"title":"弹窗","theme":"transparent"}""")
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(X5DialogWebActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun chooseShopEndsThePickerPageWithTheChosenShop() {
        // The chosen shop's JSON comes back word for word as the "selectedshop" extra of the
        // host's RESULT_OK result.
        assertEquals("success", JSONObject(page.ask("chooseShop", """{"mdCode":8112,"name":"二店"}""")!!).getString("message"))
        assertTrue(host.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(host).resultCode)
        assertEquals("""{"mdCode":8112,"name":"二店"}""", shadowOf(host).resultIntent.getStringExtra("selectedshop"))
    }

    @Test
    fun appGetUpdateShowsTheServersUpdate() {
        ChannelServerRule.url
        // The published version 91.0.0 is above the test build's 1.0, so the app has an update to
        // show.
        ChannelServerRule.shared.publishUpdate("91.0.0", 1, "新版本", ByteArray(10))
        try {
            assertEquals("success", JSONObject(page.ask("app.getUpdate")!!).getString("message"))
            // The dialog may appear after the answer, so the test waits until the fragment tagged
            // "UpdateDialog" is attached.
            assertTrue(TestServer.waitFor { host.supportFragmentManager.findFragmentByTag("UpdateDialog") != null })
        } finally {
            // Withdrawn in finally, because the shared server outlives this test and would
            // otherwise offer the update to later ones.
            ChannelServerRule.shared.withdrawUpdates()
        }
    }

    @Test
    fun everyNameThePagesCallHasAHandler() {
        // The registered handlers sit in a private field of BridgeWebView, so reflection reads the
        // map from the host's web view.
        val handlers = BridgeWebView::class.java.getDeclaredField("messageHandlers")
            .apply { isAccessible = true }.get(host.web) as Map<*, *>
        // the names the app calls on the page (native to H5) are the only ones without a handler
        val toPage = setOf(
            H5ChannelHandlerEnum.MSG_ALL_READ, H5ChannelHandlerEnum.REFRESH_WEB, H5ChannelHandlerEnum.MSG_BADGE_CHANGED,
            H5ChannelHandlerEnum.MENU_TAB_SWITCH, H5ChannelHandlerEnum.SUBJECT_SWITCH, H5ChannelHandlerEnum.SUBJECT_SHOP_SWITCH,
            H5ChannelHandlerEnum.PANEL_REFRESH, H5ChannelHandlerEnum.IM_CONTACT_NEW_PUSH, H5ChannelHandlerEnum.IM_CREATE_GROUP,
            H5ChannelHandlerEnum.IM_INVITE_GROUP
        )
        for (name in H5ChannelHandlerEnum.values()) {
            // A name must have a handler exactly when it is not one the app sends to the page. The
            // failure message names the handler.
            assertEquals(name.handlerName, name !in toPage, handlers.containsKey(name.handlerName))
        }
    }

    @Test
    fun theAppsCallsGoToThePageThroughTheSameBridge() {
        var answer: String? = null
        // Sends refreshWeb to the page with a "data" entry. The lambda stores whatever the page
        // responds.
        host.web.callH5(H5ChannelHandlerEnum.REFRESH_WEB.handlerName, JsonParams().apply { put("data", "orders") }) { answer = it }
        // The send is queued on the main looper, so it reaches the page only after the looper
        // runs.
        ShadowLooper.idleMainLooper()
        val message = page.lastMessage()
        assertEquals("refreshWeb", message.getString("handlerName"))
        assertEquals("orders", JSONObject(message.getString("data")).getString("data"))
        // The response must carry the message's callbackId, which is how the bridge routes it back
        // to this call's lambda.
        page.respond(message.getString("callbackId"), "refreshed")
        assertEquals("refreshed", answer)
    }
}
