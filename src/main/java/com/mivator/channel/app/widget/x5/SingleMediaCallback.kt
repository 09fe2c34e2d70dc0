/*
 * Delivers only the first picked item to the pending file-chooser callbacks in X5WebPreView, as a
 * single Uri or as a one-element array. Each static callback is nulled after use, and the view's
 * upload callbacks are cleared on cancel and after every result.
 */
package com.mivator.channel.app.widget.x5

import android.net.Uri
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import unnamed.LogUtil

internal class SingleMediaCallback(
    private val view: X5WebPreView
) : OnResultCallbackListener<LocalMedia> {

    override fun onCancel() {
        LogUtil.log("zhangsan onCancel")
        view.clearUploadCallbacks()
    }

    @Suppress("DEPRECATION")
    override fun onResult(result: ArrayList<LocalMedia>?) {
        try {
            // An empty list makes get(0) throw; the finally block still clears the upload
            // callbacks before the exception leaves onResult.
            val uri: Uri = Uri.parse(result?.get(0)?.path)
            X5WebPreView.fileUploadCallback?.apply {
                onReceiveValue(uri)
                X5WebPreView.fileUploadCallback = null
            }
            X5WebPreView.fileUploadCallbackArray?.apply {
                onReceiveValue(arrayOf(uri))
                X5WebPreView.fileUploadCallbackArray = null
            }
        } finally {
            view.clearUploadCallbacks()
        }
    }
}
