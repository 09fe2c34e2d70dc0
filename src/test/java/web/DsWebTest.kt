package web

import android.content.Intent
import com.mivator.channel.app.ui.activity.x5.DSWebActivity
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The DS web page (issue 6): the page's native event reaches APIModule and its callback answers the page.
 */
@RunWith(RobolectricTestRunner::class)
class DsWebTest {

    @Test
    fun aNativeEventReachesApiModuleAndItsCallbackAnswersThePage() {
        val intent = Intent(RuntimeEnvironment.getApplication(), DSWebActivity::class.java)
            .putExtra("url", "http://127.0.0.1:9/ds").putExtra("title", "DS")
        val activity = Robolectric.buildActivity(DSWebActivity::class.java, intent).setup().get()
        val web = activity.findViewById<wendu.dsbridge.DWebView>(com.mivator.channel.app.R.id.wb_ds)
        val bridge = shadowOf(web).getJavascriptInterface("_dsbridge")
        val args = JSONObject().put("_dscbstub", "cb1")
            .put("data", JSONObject().put("methodName", "getLocation").put("methodData", "{}").toString())
        val ret = bridge.javaClass.getMethod("call", String::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(bridge, "local.nativeEvent", args.toString()) as String
        assertTrue(ret.contains("\"code\":0"))
        ShadowLooper.idleMainLooper()
        val js = shadowOf(web).lastEvaluatedJavascript
        assertTrue(js, js.contains("cb1") && js.contains("isError"))
    }
}
