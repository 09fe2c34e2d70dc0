/*
 * Success handler for the update check. It logs the list and shows a short toast only when a
 * manual check got a null or empty list. It then always passes the list unchanged to the wrapped
 * callback.
 */
package com.mivator.channel.app.data.model.request

import android.widget.Toast
import com.mivator.channel.app.data.model.AppUpdateInfoModel
import com.mivator.channel.jlibrary.base.appContext
import unnamed.LogUtil

/**
 * Hands the update list to the caller; a manual check with no update also tells the user the app
 * is up to date.
 */
class CheckUpdateSuccessCallback(
    private val isManual: Boolean,
    private val callback: (ArrayList<AppUpdateInfoModel>?) -> Unit
) : (ArrayList<AppUpdateInfoModel>?) -> Unit {
    override fun invoke(list: ArrayList<AppUpdateInfoModel>?) {
        LogUtil.debug("checkUpdate success $list")
        if (isManual && list.isNullOrEmpty()) {
            Toast.makeText(appContext, "当前已是最新版本", Toast.LENGTH_SHORT).show()
        }
        callback(list)
    }
}
