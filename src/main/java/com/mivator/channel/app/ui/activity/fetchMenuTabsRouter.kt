/*
 * Requests the menu-tab router list as a suspending call, sending the JSON parameters from
 * JsonParams.createDefault() as the body.
 */
package com.mivator.channel.app.ui.activity

import com.mivator.channel.app.app.network.JsonParams
import com.mivator.channel.app.app.network.getApiService
import com.mivator.channel.app.data.model.RouterModel
import unnamed.ApiResponse2

suspend fun fetchMenuTabsRouter(): ApiResponse2<ArrayList<RouterModel>>
{
    return getApiService()
        .getMenuTabsRouter(JsonParams.createDefault())
}
