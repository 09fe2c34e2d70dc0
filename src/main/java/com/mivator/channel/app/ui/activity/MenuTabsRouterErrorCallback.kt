/*
 * Handles a failed menu-router request by showing the server's error message as a toast and
 * logging the exception. It then passes an empty list rather than null, so callers can iterate
 * over the result without a null check.
 */
package com.mivator.channel.app.ui.activity

import com.mivator.channel.app.data.model.RouterModel
import com.mivator.channel.jlibrary.network.AppException
import unnamed.LogUtil
import unnamed.ToastHelper

class MenuTabsRouterErrorCallback(private val callback: (ArrayList<RouterModel>?) -> Unit)
    : (AppException) -> Unit
{
    override fun invoke(it: AppException)
    {
        ToastHelper.show(it.errorMsg)

        LogUtil.info("menuTabsRouter 获取失败 $it")
        callback(arrayListOf())
    }
}
