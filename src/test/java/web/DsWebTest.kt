/*
 * Checks the DS web screen's bridge. Scan requests from the page open the module's ScanActivity,
 * and the decoded text comes back to the page's callback. A nativeEvent method the app does not
 * handle is answered with isError. A scan result with no waiting call leaves the screen open. A
 * regular web page opens the DS page through navigateTo; DsPage then plays the DS page script,
 * calling _dsbridge.call with a callback stub and reading the answer from the last JavaScript the
 * DWebView evaluated.
 */
package web

import android.app.Activity
import android.content.Intent
import com.alvono.aar.module.ScanActivity
import com.mivator.channel.app.ChannelServerRule
import com.mivator.channel.app.Phone
import com.mivator.channel.app.R
import com.mivator.channel.app.ui.activity.login.LoginActivity
import com.mivator.channel.app.ui.activity.x5.DSWebActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.QRCodeUtils
import wendu.dsbridge.DWebView

/**
 * The DS web page, opened by a page as a DS page: its `scan` and `nativeEvent {methodName: "scan"}` open
 * the native module's scan screen and are answered with the scanned text; a method the app never names is an error; a
 * scan result that arrives before any call of the page leaves the page open.
 */
@RunWith(RobolectricTestRunner::class)
class DsWebTest {
    @get:Rule
    val channelServer = ChannelServerRule()

    @Before
    fun freshProcess() = WebSteps.freshProcess()

    /** A page opens the DS page, as a DS page. */
    private fun openDsPage(phone: Phone): DSWebActivity {
        // With isDSWeb set in params, the screen this navigateTo opens is expected to be
        // DSWebActivity.
        WebSteps.openPage(phone).ask("navigateTo", JSONObject().put("ta", "http://127.0.0.1:9/ds").put("ty", "h5")
            .put("params", """{"title":"DS","isDSWeb":true}""").toString())
        // The cast fails the test when any other screen is current.
        return phone.run(100).current as DSWebActivity
    }

    @Test
    fun thePagesScanCallsAreAnsweredWithTheScannedText() {
        val phone = Phone().start().until { current is LoginActivity }
        val page = DsPage(openDsPage(phone).findViewById(R.id.wb_ds))
        // Both ways of asking for a scan get the same round trip: local.scan with no data, and
        // local.nativeEvent naming scan as methodName.
        for ((method, data) in listOf("local.scan" to null, "local.nativeEvent" to """{"methodName":"scan","methodData":"{}"}""")) {
            val cb = page.call(method, data)
            val scan = phone.until { current is ScanActivity }.current as ScanActivity
            // Handing decodeFrame a QR code generated from the text plays a successful scan
            // without a camera.
            scan.decodeFrame(QRCodeUtils.createQRCode("shop-7", 300, null))
            assertTrue(phone.run().current is DSWebActivity)
            // The answer is JSON whose result field is the scanned text.
            assertEquals("shop-7", JSONObject(page.answer(cb)).getString("result"))
        }
        // A nativeEvent method other than scan, here getLocation, is answered with isError true.
        val cb = page.call("local.nativeEvent", """{"methodName":"getLocation","methodData":"{}"}""")
        assertTrue(JSONObject(page.answer(cb)).getBoolean("isError"))
    }

    @Test
    fun aScanResultArrivingBeforeAnyCallOfThePageLeavesThePageOpen() {
        val phone = Phone().start().until { current is LoginActivity }
        val ds = openDsPage(phone)
        // the scan screen's answer (the module's request code 123) with no call of the page waiting for it
        shadowOf(ds).callOnActivityResult(123, Activity.RESULT_OK, Intent().putExtra("result_data", "shop-7"))
        // The current screen still being ds, and not finishing, shows the unrequested result
        // closed nothing.
        assertTrue(phone.run().current === ds && !ds.isFinishing)
    }

    /** Plays the DS page's side of its bridge: calls through `_dsbridge.call`, answers to the call's callback. */
    class DsPage(private val web: DWebView) {
        /**
         * Callback names count up per DsPage: cb1, cb2, and so on.
         */
        private var ids = 0

        fun call(method: String, data: String?): String {
            val cb = "cb${++ids}"
            val args = JSONObject().put("_dscbstub", cb)
            if (data != null) args.put("data", data)
            val bridge = shadowOf(web).getJavascriptInterface("_dsbridge")
            val ret = bridge.javaClass.getMethod("call", String::class.java, String::class.java)
                .apply { isAccessible = true }.invoke(bridge, method, args.toString()) as String
            // The immediate return of call must carry code 0; the real answer arrives later as
            // evaluated script.
            assertEquals(0, JSONObject(ret).getInt("code"))
            return cb
        }

        /** The answer to [cb]: the script the bridge ran is `cb({"code":0,"data":...}.data);delete window.cb`. */
        fun answer(cb: String): String {
            ShadowLooper.idleMainLooper()
            val js = shadowOf(web).lastEvaluatedJavascript
            assertTrue(js, js.startsWith("$cb("))
            // Takes the text between the first parenthesis and ".data);" as the JSON envelope and
            // returns its data field. For example, cb1({"code":0,"data":"x"}.data);delete
            // window.cb1 yields x.
            return JSONObject(js.substringAfter("(").substringBefore(".data);")).getString("data")
        }
    }
}
