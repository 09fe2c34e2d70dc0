/*
 * Unbinds push and logs the user out through UserHelper whenever H5 calls it, then replies with
 * the default result.
 */
package com.mivator.channel.app.widget.x5

import com.mivator.channel.app.app.network.JsonParams
import com.mivator.channel.app.utils.UserHelper
import org.json.JSONObject

object TokenExpireHandler : (String?) -> String? {
    override fun invoke(args: String?): String? {
        try {
            val json = JSONObject(args ?: "")
            json.optBoolean("tokenExpire", false)
        } catch (e: Exception) {
        }
        // This runs for any args, including null or malformed JSON.
        UserHelper.getInstance().unbindPushAndLogout()
        return JsonParams.defaultResult().jsonObject
    }
}
