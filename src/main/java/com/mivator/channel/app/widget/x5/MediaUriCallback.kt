/*
 * Hands media picked in the picker to whichever file-chooser callback is pending in X5WebPreView's
 * static fields. The single-value callback gets the first Uri and the array callback gets all of
 * them, and each field is nulled once used. clearUploadCallbacks runs on cancel and after every
 * result, even if delivery throws.
 */
package com.mivator.channel.app.widget.x5

import android.net.Uri
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

internal class MediaUriCallback(
    private val view: X5WebPreView
) : OnResultCallbackListener<LocalMedia> {

    override fun onCancel() {
        view.clearUploadCallbacks()
    }

    @Suppress("DEPRECATION")
    override fun onResult(result: ArrayList<LocalMedia>?) {
        try {
            val uris = result?.map {
                // Paths are parsed as they stand, with no conversion to content Uris.
                Uri.parse(it?.path)
            }
            X5WebPreView.fileUploadCallback?.apply {
                // A null or empty result gives null here, so the chooser gets no file.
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
