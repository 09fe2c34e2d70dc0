/*
 * Checks the bridge's pay handler for both channels. Most tests use a BridgeHostActivity built
 * with the test instance and a BridgePage on it. Channel 1 goes through WxPayApi, and its result
 * comes back through WXPayEntryActivity. Channel 2 goes through PayTask inside a running app
 * opened with WebSteps. After each test, unpaidAgain resets PayTask's next answer and
 * WxPayApi.installed, so one test's setup does not carry into the next.
 */
package web

import android.content.Intent
import android.content.pm.PackageInfo
import com.mivator.channel.jlibrary.utils.pay.wxpay.WXPayEntryActivity
import com.alipay.sdk.app.PayTask
import com.mivator.channel.app.Phone
import com.mivator.channel.app.ui.activity.login.LoginActivity
import unnamed.WxPayApi
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.json.JSONObject
import org.junit.After
import org.junit.Rule
import com.mivator.channel.app.ChannelServerRule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The H5 "pay" call: the payment stand-ins answer unpaid unless the test says otherwise; the page gets the answer. */
@RunWith(RobolectricTestRunner::class)
class PayTest {
    @get:Rule
    val channelServer = ChannelServerRule()
    /**
     * JUnit creates a new instance for each test, so each test gets its own host and page.
     */
    private val host = Robolectric.buildActivity(BridgeHostActivity::class.java).setup().get()
    private val page = BridgePage(host.web)

    @After
    fun unpaidAgain() {
        PayTask.answerNext(null)
        WxPayApi.installed = false
    }

    /** WeChat is installed (the test's own call), takes the page's pay request and answers on the result screen. */
    private fun weChatAnswers(errCode: Int): String? {
        WxPayApi.installed = true
        // Both the flag and an installed package under WeChat's package name are set.
        // weChatPayAnswersUnpaid sets neither and gets the not-installed reply.
        shadowOf(host.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        val payInfo = JSONObject().put("appid", "wx1").put("partnerid", "p").put("prepayid", "pp")
            .put("noncestr", "n").put("timestamp", "1").put("sign", "s").toString()
        val id = page.call("pay", JSONObject().put("channel", 1).put("payInfo", payInfo).toString())
        // The prepayid from the pay info must reach the request handed to WxPayApi.
        assertEquals("pp", WxPayApi.lastRequest.prepayId)
        // Starting the result screen with an error code plays WeChat returning to the app, and the
        // screen finishes itself during setup.
        val result = Robolectric.buildActivity(WXPayEntryActivity::class.java, Intent()
            .putExtra(WxPayApi.EXTRA_COMMAND_TYPE, 5).putExtra(WxPayApi.EXTRA_ERR_CODE, errCode)).setup().get()
        assertTrue(result.isFinishing)
        // Read with no wait, so the reply must already be there once the result screen has been
        // set up. errCode 0 gives "success" and -2 gives "cancel".
        return page.answer(id)
    }

    @Test
    fun weChatsResultScreenHandsThePaidAnswerToThePage() {
        assertEquals("success", weChatAnswers(0))
    }

    @Test
    fun weChatsResultScreenHandsACancelledPayToThePage() {
        assertEquals("cancel", weChatAnswers(-2))
    }

    /** A page of the running app pays with Alipay: the SDK stand-in answers unpaid unless the test says otherwise. */
    @Test
    fun aliPayAnswersThePageUnpaidUnlessTheTestSaysPaid() {
        WebSteps.freshProcess()
        val page = WebSteps.openPage(Phone().start().until { current is LoginActivity })
        // Without answerNext, the Alipay call answers with resultStatus 6001. ask polls the main
        // looper for up to 5000 ms for the reply.
        assertEquals("6001", JSONObject(page.ask("pay", """{"channel":2,"payInfo":"order=1"}""", 5000)!!).getString("resultStatus"))
        // From here the next Alipay answer is 9000, and the paid reply echoes the payInfo,
        // order=2, as its result.
        PayTask.answerNext("9000")
        val paid = JSONObject(page.ask("pay", """{"channel":2,"payInfo":"order=2"}""", 5000)!!)
        assertEquals("9000", paid.getString("resultStatus"))
        assertEquals("order=2", paid.getString("result"))
    }

    @Test
    fun weChatPayAnswersUnpaid() {
        val payInfo = JSONObject().put("appid", "wx1").put("partnerid", "p").put("prepayid", "pp")
            .put("noncestr", "n").put("timestamp", "1").put("sign", "s").toString()
        val answer = page.ask("pay", JSONObject().put("channel", 1).put("payInfo", payInfo).toString())
        // With neither the flag nor the package set, the reply is the not-installed message.
        assertEquals("未安装微信或者微信版本过低", answer)
    }

    @Test
    fun weChatPayWithBadPayInfoAnswersAParameterError() {
        // A payInfo of "{}" has none of the order fields, which yields the parameter-error reply.
        assertEquals("参数异常", page.ask("pay", """{"channel":1,"payInfo":"{}"}"""))
    }
}
