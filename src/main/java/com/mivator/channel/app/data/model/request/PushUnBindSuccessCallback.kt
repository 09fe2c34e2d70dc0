/*
 * On push-unbind success, logs the returned flag and reports true, even when that flag is null or
 * false.
 */
package com.mivator.channel.app.data.model.request

import unnamed.LogUtil

class PushUnBindSuccessCallback(private val callback: (Boolean) -> Unit) : (Boolean?) -> Unit {
    override fun invoke(b: Boolean?) {
        LogUtil.debug("pushUnBind success $b")
        callback(true)
    }
}
