/*
 * Checks a push whose message belongs to a subject other than the current one. A user with two
 * subjects logs in, picks the first on SubjectActivity, and reaches MainActivity. The receiver
 * then gets a notification for the second subject, and the app shows a PushMessageHelper dialog.
 * Clicking the dialog's first button must switch the server's current subject and the session shop
 * before the button's web target opens. AppManager's activity stack is read to find the opened
 * page and the remaining main screen.
 */
package web

import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import channelserver.ChannelServer.Subject
import cn.jpush.android.api.JPushInterface
import com.mivator.channel.app.ChannelServerRule
import com.mivator.channel.app.R
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.data.model.ChannelSubjectModel
import com.mivator.channel.app.jpush.PushMessageReceiver
import com.mivator.channel.app.login.LoginSteps
import com.mivator.channel.app.ui.activity.MainActivity
import com.mivator.channel.app.ui.activity.shop.SubjectActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AppConfig
import unnamed.AppManager
import unnamed.ChannelSession

/** A push of another subject: its button switches subject and shop first, then opens the target page. */
@RunWith(RobolectricTestRunner::class)
class PushDispatchTest {
    @get:Rule
    val channelServer = ChannelServerRule()
    private val server get() = channelServer.server

    @Before
    fun freshProcess() = WebSteps.freshProcess()

    @Test
    fun aButtonOfAPushForAnotherSubjectSwitchesSubjectAndShopThenOpensTheTargetPage() {
        server.addUser("13900000071",
            Subject(71, 7101, "庚公司", "周八", listOf(1)).shop(7111, "庚一店", 1),
            Subject(72, 7201, "辛公司", "周八", listOf(1)).shop(7211, "辛一店", 1))
        val phone = LoginSteps.logIn(server, "13900000071").until { current is SubjectActivity && texts().contains("庚公司") }
        val list = (phone.current as SubjectActivity).mDatabind.includeListview.lvList
        // Looks the row up by subject name, so the test does not depend on the list's order.
        val pick = (0 until list.count).first { (list.adapter.getItem(it) as ChannelSubjectModel).name == "庚公司" }
        list.performItemClick(null, pick, list.adapter.getItemId(pick))
        // Kept so the test can check later that this main screen was replaced.
        val first = phone.until(15000) { current is MainActivity }.current

        // The event carries this app's client type and one h5 button whose target the page check
        // below looks for.
        val event = JSONObject().put("client", AppConfig.getInstance().getClientType())
            .put("btns", JSONArray().put(JSONObject().put("bt", "去处理").put("ta", "http://127.0.0.1:9/order").put("ty", "h5")))
        // env matches the running environment. franchiseMdCode 72 matches the first number of the
        // second Subject, not the one picked above.
        val extras = JSONObject().put("env", ConfigCacheUtil.env.name).put("type", 1)
            .put("message", JSONObject().put("title", "辛公司新订单").put("msgLevel", 1).put("id", "9001")
                .put("franchiseMdCode", 72).put("events", JSONArray().put(event)))
        PushMessageReceiver().onReceive(phone.app, Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
            .putExtra(JPushInterface.EXTRA_EXTRA, extras.toString()))
        phone.run(100)
        // The dialog is looked up by its tag on whichever activity is current.
        val banner = (phone.current as FragmentActivity).supportFragmentManager
            .findFragmentByTag("PushMessageHelper") as DialogFragment
        banner.requireView().findViewById<View>(R.id.btn_first).performClick()

        phone.until { page() != null }
        // After the click, the server's current subject is the second subject's 7201 and the
        // session shop is its 7211.
        assertEquals(7201L, server.currentSubject("13900000071"))
        assertEquals(7211L, ChannelSession.currentShop?.mdCode)
        // The message id 9001 appears as shopMdCode in the opened page's URL.
        assertTrue(page()!!.intent.getStringExtra("url")!!.startsWith("http://127.0.0.1:9/order?shopMdCode=9001"))
        // one main screen is left, the one opened for the new subject
        assertTrue(AppManager.stack.all().single { it is MainActivity && !it.isFinishing } !== first)
    }

    /** The web page the push opened (the demo web screen in the development environment). */
    private fun page() = AppManager.stack.all().firstOrNull { it.javaClass.simpleName.startsWith("X5Web") }
}
