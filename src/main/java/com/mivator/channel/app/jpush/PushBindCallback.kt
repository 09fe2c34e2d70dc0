/*
 * Single shared no-argument callback that only writes a log line when invoked.
 */
package com.mivator.channel.app.jpush

import unnamed.LogUtil

/**
 * Called once the push registration id is bound to the account on the server.
 */
object PushBindCallback : () -> Unit {
    override fun invoke() {
        LogUtil.log("pushBind success")
    }
}
