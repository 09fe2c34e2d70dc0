/*
 * Sends the push-bind call with a body built from the shared push parameters.
 */
package com.mivator.channel.app.data.model.request

import com.mivator.channel.app.app.network.JsonParams
import com.mivator.channel.app.app.network.apiService

suspend fun pushBindRequest() =
    apiService.pushBind(JsonParams.pushParams().buildRequestBody())
