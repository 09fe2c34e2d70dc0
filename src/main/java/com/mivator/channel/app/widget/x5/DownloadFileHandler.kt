/*
 * Bridge handler that calls downloadResult with the page data and callback, once storage
 * permission allows it.
 */
package com.mivator.channel.app.widget.x5

import android.os.Build
import com.mivator.channel.app.utils.PermissionUtil
import unnamed.JsCallback

internal class DownloadFileHandler(
    private val view: X5WebPreView
) : Function2<String?, JsCallback?, Unit> {
    override fun invoke(data: String?, function: JsCallback?) {
        // Below Android M, permissions are granted at install time, so the download starts at
        // once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            view.downloadResult(data, function)
        } else {
            // On denial nothing happens, so the page's callback is never answered.
            PermissionUtil.requestPermissions(
                view.activity(), permissions = PermissionUtil.storagePermissions,
                doGrantPermissions = { view.downloadResult(data, function) }, doDenyPermissions = {
                }, showDeniedDialog = true
            )
        }
    }
}
