package com.mivator.channel.app.widget.x5

import android.net.Uri
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import unnamed.AppConfig

internal class MediaUriConverterCallback(
    private val view: X5WebPreView
) : OnResultCallbackListener<LocalMedia> {

    override fun onCancel() {
        view.clearUploadCallbacks()
    }

    @Suppress("DEPRECATION")
    override fun onResult(result: ArrayList<LocalMedia>?) {
        try {
            val uris = result?.map {
                // A null path makes this test false, so that item goes to conversion with an empty
                // path and "image" as its MIME type.
                if (it?.path?.startsWith("content://") == true) {
                    Uri.parse(it?.path)
                } else {
                    /*
                     * 不是 content 类型，将其变成 content 类型
                     */
                    val contentUri = view.getImageContentUri(
                        AppConfig.getApplication(),
                        it?.path ?: "",
                        it?.mimeType ?: "image"
                    )
                    // If conversion gives null, the raw path is parsed instead, so a plain file
                    // path such as /sdcard/a.jpg still reaches the page.
                    contentUri ?: Uri.parse(it?.path)
                }
            }
            X5WebPreView.fileUploadCallback?.apply {
                onReceiveValue(uris?.firstOrNull())
                X5WebPreView.fileUploadCallback = null
            }
            X5WebPreView.fileUploadCallbackArray?.apply {
                onReceiveValue(uris?.toTypedArray())
                X5WebPreView.fileUploadCallbackArray = null
            }
        } finally {
            view.clearUploadCallbacks()
        }
    }
}
