/*
 * Reads a script from the app's assets as UTF-8 text and runs it in the current page through
 * evaluateJavascript, discarding the result.
 */
package unnamed

import com.tencent.smtt.sdk.WebView

/**
 * JS 桥工具：从 assets 读取桥接脚本并注入页面
 */
object BridgeUtil {

    /** 桥接脚本（assets 下的文件名） */
    const val BRIDGE_JS = "WebViewJavascriptBridge2.js"

    /**
     * 读取 assets 下的 js 文件并在当前页面执行；webView 为空或文件读取失败时不做任何事
     */
    @JvmStatic
    fun loadLocalJs(webView: WebView?, path: String) {
        val view = webView ?: return
        val js = try {
            // use closes the stream even when reading throws.
            view.context.assets.open(path).bufferedReader(Charsets.UTF_8).use { it.readText() }
        } catch (e: Exception) {
            LogUtil.error("BridgeUtil loadLocalJs $path: $e")
            return
        }
        view.evaluateJavascript(js, null)
    }
}
