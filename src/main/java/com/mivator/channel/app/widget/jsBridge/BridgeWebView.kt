/*
 * Sends and receives JSON messages between native handlers and page handlers. Page handlers are
 * addressed by name, and replies are matched through callback ids held in responseCallbacks.
 * Outgoing messages go through queueMessage: they wait in startupMessages from onPageLoading until
 * onBridgeLoaded, and after that they are evaluated directly on the main thread. Incoming messages
 * arrive on the JS thread through NativeBridge and are posted to the main thread before the maps
 * are touched. It also reports whether the page is scrolled to the top.
 */
package com.mivator.channel.app.widget.jsBridge

import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import com.tencent.smtt.sdk.WebView
import org.json.JSONArray
import org.json.JSONObject
import unnamed.BridgeWebViewClient
import unnamed.JsCallback
import unnamed.JsHandler
import unnamed.LogUtil

/**
 * 带 JS 桥的 X5 WebView（X5 内核不可用时由 SDK 回落到系统 WebView）。
 *
 * 页面通过 window.WebViewJavascriptBridge.callHandler(name, data, callback) 调用 [addHandler] 注册的原生处理器，
 * 原生通过 [callHandler] 调用页面 registerHandler 注册的处理器；两边都可以带回调。
 * 消息是 JSON：{handlerName, data, callbackId} 为调用，{responseId, responseData} 为回复。
 * 页面 -> 原生走 addJavascriptInterface 注入的 [NATIVE_INTERFACE].send(json)，
 * 原生 -> 页面执行 WebViewJavascriptBridge._handleMessageFromNative(json)。
 */
class BridgeWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    companion object {
        /** 注入页面的原生对象名，与 assets 下桥接脚本一致 */
        const val NATIVE_INTERFACE = "ChannelJsBridgeNative"
        /**
         * The message JSON is passed to this page function as a single quoted string argument.
         */
        private const val JS_DISPATCH = "WebViewJavascriptBridge._handleMessageFromNative"
    }

    private val messageHandlers = HashMap<String, JsHandler>()
    /**
     * Entries are removed when their reply arrives; a reply that never comes leaves its entry
     * until destroy.
     */
    private val responseCallbacks = HashMap<String, JsCallback>()

    /** 页面桥接脚本就绪前要发给页面的消息；为 null 表示桥已就绪，消息直接发出 */
    private var startupMessages: MutableList<String>? = ArrayList()
    private var uniqueId = 0L

    private var refreshStateListener: ((Boolean) -> Unit)? = null
    /**
     * null means nothing has been reported yet, so the next check always notifies.
     */
    private var lastRefreshState: Boolean? = null

    init {
        // The name must match the one the page script calls.
        addJavascriptInterface(NativeBridge(), NATIVE_INTERFACE)
        setWebViewClient(BridgeWebViewClient(this))
        // Scrolls of the inner view returned by view also trigger the check. When view is null,
        // only onScrollChanged does.
        view?.setOnScrollChangeListener { _, _, _, _, _ -> notifyRefreshState() }
    }

    /**
     * 注册页面可调用的原生处理器，同名的会被替换
     */
    fun addHandler(handlerName: String, handler: JsHandler) {
        messageHandlers[handlerName] = handler
    }

    fun removeHandler(handlerName: String) {
        messageHandlers.remove(handlerName)
    }

    /**
     * 调用页面注册的处理器；callback 收到页面的回复
     */
    fun callHandler(handlerName: String, data: String?, callback: JsCallback?) {
        val message = JSONObject()
        message.put("handlerName", handlerName)
        if (data != null) message.put("data", data)
        if (callback != null) {
            // The counter is pre-incremented, so the first id is "native_cb_1_<millis>". The time
            // part keeps ids distinct across instances.
            val callbackId = "native_cb_${++uniqueId}_${System.currentTimeMillis()}"
            responseCallbacks[callbackId] = callback
            message.put("callbackId", callbackId)
        }
        queueMessage(message.toString())
    }

    /**
     * 页面是否处于顶部（可下拉刷新）的变化回调；页面滚动时通知，true 表示可以刷新
     */
    fun setRefreshStateListener(listener: (Boolean) -> Unit) {
        refreshStateListener = listener
        // Resetting lastRefreshState makes the new listener receive the current state immediately.
        lastRefreshState = null
        notifyRefreshState()
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        notifyRefreshState()
    }

    private fun notifyRefreshState() {
        val listener = refreshStateListener ?: return
        // For example, webScrollY 0 gives true and 120 gives false. Only a change from the last
        // reported value reaches the listener.
        val state = webScrollY <= 0
        if (state != lastRefreshState) {
            lastRefreshState = state
            listener(state)
        }
    }

    /** 新页面开始加载：桥接脚本尚未注入，之后的消息先排队 */
    internal fun onPageLoading() {
        // An existing queue is kept, so messages already waiting are not lost.
        if (startupMessages == null) startupMessages = ArrayList()
    }

    /** 桥接脚本已注入：发出排队的消息 */
    internal fun onBridgeLoaded() {
        val pending = startupMessages ?: return
        // The queue is cleared before flushing, so messages queued from now on go out directly.
        startupMessages = null
        pending.forEach { dispatchMessage(it) }
    }

    private fun queueMessage(messageJson: String) {
        val pending = startupMessages
        if (pending != null) {
            pending.add(messageJson)
        } else {
            dispatchMessage(messageJson)
        }
    }

    private fun dispatchMessage(messageJson: String) {
        // JSONObject.quote escapes the JSON so that its quotes cannot break the script.
        val script = "$JS_DISPATCH(${JSONObject.quote(messageJson)});"
        // evaluateJavascript must run on the main thread, so calls from other threads are posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null)
        } else {
            post { evaluateJavascript(script, null) }
        }
    }

    /**
     * 处理页面发来的一条消息（在主线程）
     */
    private fun handleMessageFromJs(messageJson: String) {
        val message = try {
            JSONObject(messageJson)
        } catch (e: Exception) {
            LogUtil.error("BridgeWebView bad message $messageJson")
            return
        }
        // optString returns "" for a missing key, so an empty value means this is a call, not a
        // reply.
        val responseId = message.optString("responseId")
        if (responseId.isNotEmpty()) {
            // Removing the callback means it fires at most once; a reply with an unknown id is
            // ignored.
            responseCallbacks.remove(responseId)?.onCallBack(valueToString(message.opt("responseData")))
            return
        }
        val handlerName = message.optString("handlerName")
        val callbackId = message.optString("callbackId")
        // A reply function exists only if the page sent a callbackId. Its reply goes through the
        // same queue as any outgoing message.
        val callback = if (callbackId.isEmpty()) null else object : JsCallback {
            override fun onCallBack(data: String?) {
                val response = JSONObject()
                response.put("responseId", callbackId)
                if (data != null) response.put("responseData", data)
                queueMessage(response.toString())
            }
        }
        val handler = messageHandlers[handlerName]
        // With no handler, the page's callback is never answered.
        if (handler == null) {
            LogUtil.debug("BridgeWebView no handler for $handlerName")
            return
        }
        handler.handle(valueToString(message.opt("data")), callback)
    }

    /**
     * Both JSON null and Kotlin null give null. Objects and arrays become JSON text, and other
     * values use toString; for example, 5 becomes "5".
     */
    private fun valueToString(value: Any?): String? = when (value) {
        null, JSONObject.NULL -> null
        is JSONObject, is JSONArray -> value.toString()
        else -> value.toString()
    }

    /**
     * Clearing the maps first means no handler or callback runs after destroy.
     */
    override fun destroy() {
        messageHandlers.clear()
        responseCallbacks.clear()
        refreshStateListener = null
        super.destroy()
    }

    /**
     * 注入页面的原生对象；JS 线程调用，转到主线程处理
     */
    private inner class NativeBridge {
        /**
         * Runs on a JS thread. A null message is ignored.
         */
        @JavascriptInterface
        fun send(messageJson: String?) {
            val json = messageJson ?: return
            post { handleMessageFromJs(json) }
        }
    }
}
