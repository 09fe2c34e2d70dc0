/*
 * Handles a failed permission-label request by logging it and passing null to the callback.
 * Nothing in the cache is changed here.
 */
package com.mivator.channel.app.ui.activity

import com.mivator.channel.app.data.model.AppPermissionModel
import com.mivator.channel.jlibrary.network.AppException
import unnamed.LogUtil

class PermissionLabelErrorCallback(private val callback: (AppPermissionModel?) -> Unit)
    : (AppException) -> Unit
{
    override fun invoke(it: AppException)
    {
        LogUtil.info("permissionLabel 获取失败 $it")
        callback(null)
    }
}
