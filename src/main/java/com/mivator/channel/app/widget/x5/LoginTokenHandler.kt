/*
 * Bridge handler that ignores its input and returns a JSON string holding the current login token
 * under "token".
 */
package com.mivator.channel.app.widget.x5

import com.mivator.channel.app.app.ext.putJsonParam
import com.mivator.channel.app.app.network.JsonParams
import com.mivator.channel.app.utils.UserHelper

internal object LoginTokenHandler : Function1<String?, String?> {
    override fun invoke(data: String?): String? {
        return JsonParams().apply {
            putJsonParam("token", UserHelper.instance.token)
        }.jsonObject
    }
}
