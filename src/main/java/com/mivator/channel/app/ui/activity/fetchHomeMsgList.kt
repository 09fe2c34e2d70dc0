/*
 * Requests the home message list for the session's current subject as a suspending call. The body
 * carries the subject's mdCode as franchiseMdCode and its selected subject type as franchiseType.
 */
package com.mivator.channel.app.ui.activity

import com.mivator.channel.app.app.ext.putJsonParam
import com.mivator.channel.app.app.network.JsonParams
import com.mivator.channel.app.app.network.getApiService
import com.mivator.channel.app.data.model.TabMsgModel
import unnamed.ApiResponse2
import unnamed.ChannelSession

suspend fun fetchHomeMsgList(): ApiResponse2<TabMsgModel>
{
    return getApiService()
        .getHomeMsgList( JsonParams.create()
            .apply {
                // When no subject is current, the safe calls make both values null.
                putJsonParam("franchiseMdCode", ChannelSession.currentSubject()?.mdCode)
                putJsonParam("franchiseType",
                    ChannelSession.currentSubject()?.subjectTypeSelected?.get())
            }.buildRequestBody()
        )
}
