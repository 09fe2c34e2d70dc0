/*
 * Sends the app-update check, building the request body from the given JSON array parameters.
 */
package com.mivator.channel.app.data.model.request

import com.mivator.channel.app.app.network.JsonArrayParams
import com.mivator.channel.app.app.network.apiService

suspend fun checkUpdateRequest(objArray: JsonArrayParams) = apiService.checkAppUpdate(objArray.buildRequestBody())
