/*
 * Sends a permission list back to the page. The list is serialised to a JSON array with the shared
 * Gson, logged, and handed to the JS callback if there is one.
 */
package com.mivator.channel.app.widget.x5

import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.data.emums.H5ChannelHandlerEnum
import com.mivator.channel.app.data.model.AppPermissionModel
import unnamed.JsCallback
import unnamed.LogUtil

internal class PermissionListCallback(
    private val callback: JsCallback?
) : Function1<AppPermissionModel?, Unit> {
    override fun invoke(model: AppPermissionModel?) {
        val jsonToSend =
            ConfigCacheUtil.instance.gson.toJson(model?.permissions ?: ArrayList<String>())
        LogUtil.log("返回${H5ChannelHandlerEnum.PERMISSION_LIST.des}结果 $jsonToSend")
        callback?.onCallBack(jsonToSend)
    }
}
