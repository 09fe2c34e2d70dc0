/*
 * Bridge handler that sets the hosting activity's orientation from the page's request and then
 * answers the callback.
 */
package com.mivator.channel.app.widget.x5

import android.content.pm.ActivityInfo
import unnamed.JsCallback

internal class ScreenOrientationHandler(
    private val view: X5WebPreView
) : Function2<String?, JsCallback?, Unit> {
    override fun invoke(orientation: String?, function: JsCallback?) {
        // Only the exact string "landscape" gives landscape; any other value, including null,
        // gives portrait. The reply is "success" in both cases.
        view.activity().requestedOrientation = if (orientation == "landscape")
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        function?.onCallBack("success")
    }
}
