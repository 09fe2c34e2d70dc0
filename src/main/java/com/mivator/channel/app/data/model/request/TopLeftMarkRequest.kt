/*
 * Builds the JSON body for the red-dot request from the franchise code and the three exclusion
 * filters, then sends it to the service.
 */
package com.mivator.channel.app.data.model.request

import com.mivator.channel.app.app.ext.putJsonParam
import com.mivator.channel.app.app.network.JsonParams
import com.mivator.channel.app.app.network.apiService

suspend fun topLeftMarkRequest(
    franchiseMdCode: Long?,
    excludeShopMdCode: Long?,
    excludeFranchiseMdCode: Long?,
    excludeFranchiseType: Int?
) = apiService.msgTopLeftMark(
    JsonParams.create().apply {
        // Each filter goes under its own key. How a null value is written is left to putJsonParam.
        putJsonParam("franchiseMdCode", franchiseMdCode)
        putJsonParam("excludeShopMdCode", excludeShopMdCode)
        putJsonParam("excludeFranchiseMdCode", excludeFranchiseMdCode)
        putJsonParam("excludeFranchiseType", excludeFranchiseType)
    }.buildRequestBody()
)
