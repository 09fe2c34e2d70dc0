/*
 * Single shared error handler for push binding: it only logs the failure and calls nothing back.
 */
package com.mivator.channel.app.data.model.request

import com.mivator.channel.jlibrary.network.AppException
import unnamed.LogUtil

object PushBindFailCallback : (AppException) -> Unit {
    override fun invoke(it: AppException) {
        LogUtil.debug("pushBind fail $it")
    }
}
