/*
 * Sends the push-unbind call; its body comes from the same push parameters that binding uses.
 */
package com.mivator.channel.app.data.model.request

import com.mivator.channel.app.app.network.JsonParams
import com.mivator.channel.app.app.network.apiService

suspend fun pushUnBindRequest() = apiService.pushUnBind(JsonParams.pushParams().buildRequestBody())
