/*
 * Passes the fetched message model, which may be null, to the wrapped callback first and only then
 * logs success.
 */
package com.mivator.channel.app.ui.activity

import com.mivator.channel.app.data.model.TabMsgModel
import unnamed.LogUtil

class HomeMsgListSuccessCallback(private val callback: (TabMsgModel?) -> Unit)
    : (TabMsgModel?) -> Unit
{
    override fun invoke(it: TabMsgModel?)
    {
        callback(it)
        LogUtil.info("updateMsgBadge success it")
    }
}
