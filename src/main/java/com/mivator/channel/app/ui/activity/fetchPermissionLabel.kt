/*
 * Requests the app's permission labels as a suspending call with the default JSON parameters, and
 * returns the ApiResponse2 for callers to unwrap.
 */
package com.mivator.channel.app.ui.activity

import com.mivator.channel.app.app.network.JsonParams
import com.mivator.channel.app.app.network.getApiService
import com.mivator.channel.app.data.model.AppPermissionModel
import unnamed.ApiResponse2

suspend fun fetchPermissionLabel(): ApiResponse2<AppPermissionModel>
{
    return getApiService()
        .getPermissionLabel(JsonParams.createDefault())
}
