/*
 * Handles a failed home message-list request by logging the exception and passing null on, so the
 * caller gets no message data instead of an error.
 */
package com.mivator.channel.app.ui.activity

import com.mivator.channel.app.data.model.TabMsgModel
import com.mivator.channel.jlibrary.network.AppException
import unnamed.LogUtil

class HomeMsgListErrorCallback(private val callback: (TabMsgModel?) -> Unit)
    : (AppException) -> Unit
{
    override fun invoke(it: AppException)
    {
        LogUtil.error("首页消息列表获取失败 $it")
        callback(null)
    }
}
