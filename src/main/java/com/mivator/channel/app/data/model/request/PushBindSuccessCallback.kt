/*
 * On push-bind success, logs the returned flag and then runs the callback, whatever that flag
 * holds.
 */
package com.mivator.channel.app.data.model.request

import unnamed.LogUtil

class PushBindSuccessCallback(private val callback: () -> Unit) : (Boolean?) -> Unit {
    override fun invoke(b: Boolean?) {
        LogUtil.debug("pushBind success $b")
        callback()
    }
}
