/*
 * Feeds hand-built push intents to PushMessageReceiver and records what it posts on LiveEventBus.
 * listen subscribes to the named events before the push, so every post lands in events. push
 * builds the extras JSON the receiver reads: env, type, and a message with title, content and
 * msgLevel. It then idles the main looper so posts are delivered before the asserts.
 */
package web

import android.content.Intent
import androidx.lifecycle.Observer
import cn.jpush.android.api.JPushInterface
import com.jeremyliao.liveeventbus.LiveEventBus
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.data.model.PushMsgEventModel
import com.mivator.channel.app.jpush.PushMessageReceiver
import com.mivator.channel.app.ui.activity.basic.LauncherActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Push messages: the JPush stand-in hands the app's receiver what the push service would. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun freshProcess() = WebSteps.freshProcess()
    /**
     * Filled by the observers in delivery order, as pairs of event name and posted value.
     */
    private val events = ArrayList<Pair<String, Any?>>()

    private fun listen(vararg names: String) {
        // observeForever needs no lifecycle owner, so no screen has to be running to receive
        // events.
        for (name in names) LiveEventBus.get<Any>(name).observeForever(Observer { events.add(name to it) })
    }

    private fun push(action: String, env: String, type: Int = 1, msgLevel: Int = 1) {
        val extras = JSONObject().put("env", env).put("type", type)
            .put("message", JSONObject().put("title", "新订单").put("content", "有一笔新订单").put("msgLevel", msgLevel))
        PushMessageReceiver().onReceive(app, Intent(action).putExtra(JPushInterface.EXTRA_EXTRA, extras.toString()))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aPushForThisEnvironmentReachesThePages() {
        listen("EVENT_PUSH_MSG")
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, ConfigCacheUtil.env.name)
        val model = events.single().second as PushMsgEventModel
        assertNotNull(model)
    }

    @Test
    fun aPushForAnotherEnvironmentIsDropped() {
        listen("EVENT_PUSH_MSG", "EVENT_HOME_MSG_RELOAD", "EVENT_PUSH_CLICK")
        // Prefixing the name gives an env that never equals the current one, so nothing is posted
        // on any of the three events.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "NOT_" + ConfigCacheUtil.env.name)
        assertTrue(events.isEmpty())
    }

    @Test
    fun openingAnImPushStartsTheAppAndGoesToTheImPage() {
        listen("EVENT_IM_PUSH_CLICK")
        // type 10000 is the type this test opens as an IM push. It posts exactly one
        // EVENT_IM_PUSH_CLICK and starts LauncherActivity.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, ConfigCacheUtil.env.name, type = 10000)
        assertEquals(1, events.size)
        assertEquals(LauncherActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
