/*
 * Error handler for the app-update check: it logs the failure at debug level and reports it onward
 * as a null list.
 */
package com.mivator.channel.app.data.model.request

import com.mivator.channel.app.data.model.AppUpdateInfoModel
import com.mivator.channel.jlibrary.network.AppException
import unnamed.LogUtil

class CheckUpdateFailCallback(private val callback: (ArrayList<AppUpdateInfoModel>?) -> Unit) :
    (AppException) -> Unit {
    override fun invoke(it: AppException) {
        LogUtil.debug("checkUpdate fail $it")
        // A null list, rather than an empty one, is how the caller learns that the check failed.
        callback(null)
    }
}
