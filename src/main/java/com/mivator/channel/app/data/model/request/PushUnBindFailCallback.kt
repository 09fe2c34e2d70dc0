/*
 * Error handler for push unbinding: it logs the failure and reports false to the caller's
 * callback.
 */
package com.mivator.channel.app.data.model.request

import com.mivator.channel.jlibrary.network.AppException
import unnamed.LogUtil

class PushUnBindFailCallback(private val callback: (Boolean) -> Unit) : (AppException) -> Unit {
    override fun invoke(it: AppException) {
        LogUtil.debug("pushUnBind fail $it")
        callback(false)
    }
}
