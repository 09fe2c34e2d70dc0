/*
 * Robolectric tests that open X5WebActivity, hand PushMessageReceiver a JPush notification intent
 * directly, and then look up the fragment tagged "PushMessageHelper" on the screen's fragment
 * manager. WebSteps.freshProcess() runs before each test. Each test builds and resumes the screen
 * before the push arrives, and then drains the main looper, so the banner's work has run before
 * the assertions.
 */
package web

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import cn.jpush.android.api.JPushInterface
import com.mivator.channel.app.R
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.jpush.PushMessageReceiver
import com.mivator.channel.app.ui.activity.x5.X5WebActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.AppConfig
import java.util.concurrent.TimeUnit

/**
 * Web screens: a push for this environment shows the banner on the top screen and a tap opens its
 * target page; one for another environment changes nothing; the banner closes by itself after 5 s, also once the app
 * went to the background; a screen built again (the phone turns) keeps its page's bridge and the banner. (The
 * environment switch: WebPageScreensTest.)
 */
@RunWith(RobolectricTestRunner::class)
class WebScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun freshProcess() = WebSteps.freshProcess()

    private fun webScreen(): X5WebActivity = openWebScreen().get()

    private fun openWebScreen(): ActivityController<X5WebActivity> {
        val intent = Intent(app, X5WebActivity::class.java).putExtra("url", "http://127.0.0.1:9/page").putExtra("title", "页面")
        // setup() drives the activity through create, start and resume, so it is the resumed
        // screen when the push arrives.
        return Robolectric.buildActivity(X5WebActivity::class.java, intent).setup()
    }

    private fun push(env: String) {
        // The env field is what tests compare against ConfigCacheUtil.env; the message object
        // supplies the title the banner shows.
        val extras = JSONObject().put("env", env).put("type", 1)
            .put("message", JSONObject().put("title", "新订单").put("content", "有一笔新订单").put("msgLevel", 1))
        PushMessageReceiver().onReceive(app, Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
            .putExtra(JPushInterface.EXTRA_EXTRA, extras.toString()))
        // Runs the tasks posted to the main thread while the receiver handled the intent,
        // including the banner's fragment transaction.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aPushForThisEnvironmentShowsTheBanner() {
        val screen = webScreen()
        push(ConfigCacheUtil.env.name)
        // The cast fails the test with an exception when no fragment has that tag.
        val banner = screen.supportFragmentManager.findFragmentByTag("PushMessageHelper") as DialogFragment
        assertEquals("新订单", banner.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun aScreenBuiltAgainKeepsThePagesBridgeAndTheBanner() {
        val screen = openWebScreen()
        push(ConfigCacheUtil.env.name)
        // recreate() replaces the activity instance, so the lines below must call screen.get()
        // again rather than reuse an earlier reference.
        screen.recreate() // the phone turns
        // Asks the rebuilt page's bridge for appVersionInfo and reads versionName from the JSON
        // answer; the !! fails the test on a null answer.
        assertEquals("1.0", JSONObject(BridgePage(screen.get().webView()).ask("appVersionInfo")!!).getString("versionName"))
        val banner = screen.get().supportFragmentManager.findFragmentByTag("PushMessageHelper") as DialogFragment
        assertEquals("新订单", banner.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun theBannerClosesByItselfAfterTheAppWentToTheBackground() {
        val screen = openWebScreen()
        push(ConfigCacheUtil.env.name)
        assertNotNull(screen.get().supportFragmentManager.findFragmentByTag("PushMessageHelper"))
        // The screen is stopped but not destroyed, so its fragment manager can still be checked
        // afterwards.
        screen.pause().stop() // the Home key
        // the banner's 5 s run on the app's timer thread (real time), its closing on the main thread
        val end = System.currentTimeMillis() + 6000
        // Polls in real time for 6 s, one second past the banner's 5 s, advancing the main looper
        // by 100 ms after each sleep so the close posted from the timer thread gets run.
        while (System.currentTimeMillis() < end) {
            Thread.sleep(100)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
        assertNull(screen.get().supportFragmentManager.findFragmentByTag("PushMessageHelper"))
    }

    @Test
    fun aPushForAnotherEnvironmentChangesNothing() {
        val screen = webScreen()
        // The "NOT_" prefix makes the env differ from the current one whatever its name.
        push("NOT_" + ConfigCacheUtil.env.name)
        assertNull(screen.supportFragmentManager.findFragmentByTag("PushMessageHelper"))
    }

    @Test
    fun tappingTheBannerOpensThePushsTargetPage() {
        val screen = webScreen()
        val event = JSONObject().put("client", AppConfig.getInstance().getClientType())
            .put("targetPage", JSONObject().put("ta", "http://127.0.0.1:9/order").put("ty", "h5"))
        // franchiseMdCode is sent as an explicit JSON null, and events carries the one target
        // page.
        val extras = JSONObject().put("env", ConfigCacheUtil.env.name).put("type", 1)
            .put("message", JSONObject().put("title", "新订单").put("msgLevel", 1).put("franchiseMdCode", JSONObject.NULL)
                .put("events", org.json.JSONArray().put(event)))
        PushMessageReceiver().onReceive(app, Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
            .putExtra(JPushInterface.EXTRA_EXTRA, extras.toString()))
        ShadowLooper.idleMainLooper()
        // Empties Robolectric's queue of started activities, because nextStartedActivity removes
        // each intent it returns; the read below then sees only what the tap started.
        while (shadowOf(app).nextStartedActivity != null) { }
        val banner = screen.supportFragmentManager.findFragmentByTag("PushMessageHelper") as DialogFragment
        banner.requireView().performClick()
        ShadowLooper.idleMainLooper()
        val next = shadowOf(app).nextStartedActivity
        assertTrue(next.component!!.className.contains("X5Web"))
        // startsWith lets the opened URL carry extra query text after the target page.
        assertTrue(next.getStringExtra("url")!!.startsWith("http://127.0.0.1:9/order"))
    }
}
