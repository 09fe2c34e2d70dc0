package web

import android.os.Bundle
import android.os.Looper
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.mivator.channel.app.R
import com.mivator.channel.app.widget.jsBridge.BridgeWebView
import com.mivator.channel.app.widget.x5.X5WebPreView
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * A bare web page host: the app's X5WebPreView on a BridgeWebView, without a screen's data binding. [initWebSetting]
 * registers the app's bridge handlers as the app's own web screens do.
 */
class BridgeHostActivity : AppCompatActivity(), X5WebPreView {
    lateinit var web: BridgeWebView

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        web = BridgeWebView(this)
        setContentView(FrameLayout(this).apply { addView(web) })
        initWebSetting()
    }

    override fun activity(): FragmentActivity = this
    override fun context() = this
    override fun webView(): BridgeWebView = web
    override fun debugEditView(): EditText? = null
    override fun showErrorPage() {}
}

/**
 * Plays the page's side of the bridge: a call arrives the way the page's script sends it (the injected native
 * object's `send`), and the answer is what the bridge hands back to the page's script.
 */
class BridgePage(private val web: BridgeWebView) {
    val inner = web.view as android.webkit.WebView
    private var ids = 0

    init {
        // the page's bridge script has loaded: messages to the page go out at once
        BridgeWebView::class.java.declaredMethods.first { it.name.startsWith("onBridgeLoaded") }
            .apply { isAccessible = true }.invoke(web)
    }

    /** The page calls [handler] with [data]; returns the callbackId the answer will carry. */
    fun call(handler: String, data: String? = null): String {
        val id = "cb_${++ids}"
        val message = JSONObject().put("handlerName", handler).put("callbackId", id)
        if (data != null) message.put("data", data)
        val native = shadowOf(inner).getJavascriptInterface(BridgeWebView.NATIVE_INTERFACE)
        native.javaClass.getMethod("send", String::class.java).apply { isAccessible = true }
            .invoke(native, message.toString())
        ShadowLooper.idleMainLooper()
        return id
    }

    /** The last message the app sent to the page's script. */
    fun lastMessage(): JSONObject {
        val js = shadowOf(inner).lastEvaluatedJavascript
        return JSONObject(JSONObject("{\"m\":" + js.substringAfter("(").substringBeforeLast(")") + "}").getString("m"))
    }

    /** The page's script answers the app's call that carried [callbackId] (with nothing where [data] is null). */
    fun respond(callbackId: String, data: String?) {
        val native = shadowOf(inner).getJavascriptInterface(BridgeWebView.NATIVE_INTERFACE)
        native.javaClass.getMethod("send", String::class.java).apply { isAccessible = true }
            .invoke(native, JSONObject().put("responseId", callbackId).put("responseData", data).toString())
        ShadowLooper.idleMainLooper()
    }

    /** The page calls [handler] and gets its answer (null when none came back, e.g. the handler still works). */
    fun ask(handler: String, data: String? = null, waitMs: Long = 0): String? {
        val id = call(handler, data)
        return answer(id, waitMs)
    }

    /** The answer carrying [callbackId], waiting up to [waitMs] for background work (server calls). */
    fun answer(callbackId: String, waitMs: Long = 0): String? {
        val end = System.currentTimeMillis() + waitMs
        while (true) {
            ShadowLooper.idleMainLooper()
            answers()[callbackId]?.let { return it }
            if (System.currentTimeMillis() >= end) return null
            Thread.sleep(20)
        }
    }

    private val seen = HashMap<String, String?>()

    private fun answers(): Map<String, String?> {
        val js = shadowOf(inner).lastEvaluatedJavascript ?: return seen
        val json = js.substringAfter("(").substringBeforeLast(")")
        val message = JSONObject(JSONObject("{\"m\":$json}").getString("m"))
        if (message.has("responseId")) seen[message.getString("responseId")] = message.optString("responseData", null)
        return seen
    }

    companion object {
        fun idle() = shadowOf(Looper.getMainLooper()).idle()
    }
}
