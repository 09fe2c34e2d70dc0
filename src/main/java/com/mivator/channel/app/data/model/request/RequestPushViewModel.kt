/*
 * Adds push bind and unbind to the update-check view model. Each call launches its request through
 * launchRequest and hands the outcome to the matching success or fail callback class.
 */
package com.mivator.channel.app.data.model.request

import android.text.TextUtils
import com.mivator.channel.jlibrary.ext.launchRequest
import unnamed.ChannelSession

open class RequestPushViewModel : RequestAppUpdateViewModel() {
    /**
     * 推送绑定
     */
    fun pushBind(callback: () -> Unit) {
        // With no push token stored, binding is skipped and the callback never runs.
        if (TextUtils.isEmpty(ChannelSession.instance.getPushToken())) {
            return
        }
        launchRequest(
            block = { pushBindRequest() },
            success = PushBindSuccessCallback(callback),
            error = PushBindFailCallback
        )
    }

    /**
     * 推送解绑
     */
    fun pushUnBind(callback: (success : Boolean) -> Unit) {
        // Unbinding has no token check. The same callback receives true on success and false on
        // any failure.
        launchRequest(
            block = { pushUnBindRequest() },
            success = PushUnBindSuccessCallback(callback),
            error = PushUnBindFailCallback(callback)
        )
    }
}
