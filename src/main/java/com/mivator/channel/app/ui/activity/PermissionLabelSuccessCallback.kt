/*
 * Handles a permission-label result by caching its permissions list when the model is not null,
 * then passing the model to the callback.
 */
package com.mivator.channel.app.ui.activity

import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.data.model.AppPermissionModel
import unnamed.LogUtil

class PermissionLabelSuccessCallback(private val callback: (AppPermissionModel?) -> Unit)
    : (AppPermissionModel?) -> Unit
{
    override fun invoke(it: AppPermissionModel?)
    {
        LogUtil.info("permissionLabel success $it")

        //setPermissionList赋值
        if (it != null) {
            ConfigCacheUtil.setPermissionList(it.permissions)
        }
        callback(it)
    }
}
