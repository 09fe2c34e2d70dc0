/*
 * Connects page-load events to a BridgeWebView, which may be null, in which case only injection
 * happens.
 */
package unnamed

import android.graphics.Bitmap
import com.mivator.channel.app.widget.jsBridge.BridgeWebView
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * 桥接 WebViewClient：页面开始加载时桥进入等待状态，加载完成后注入桥接脚本并发出排队的消息
 */
open class BridgeWebViewClient(private val bridge: BridgeWebView?) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        bridge?.onPageLoading()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Falls back to the bridge view when the callback's view is null. The script is injected
        // before onBridgeLoaded, so the page has it before queued messages go out.
        BridgeUtil.loadLocalJs(view ?: bridge, BridgeUtil.BRIDGE_JS)
        bridge?.onBridgeLoaded()
    }
}
