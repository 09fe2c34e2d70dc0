/*
 * Requests the new-contact count as a suspending call, with a body built from a freshly
 * constructed JsonParams instead of createDefault().
 */
package com.mivator.channel.app.ui.activity

import com.mivator.channel.app.app.network.JsonParams
import com.mivator.channel.app.app.network.getApiService
import com.mivator.channel.app.data.model.NewContactNum
import unnamed.ApiResponse2

suspend fun fetchNewContactNum(): ApiResponse2<NewContactNum>
{
    return getApiService().getNewContactNum(JsonParams().buildRequestBody())
}
