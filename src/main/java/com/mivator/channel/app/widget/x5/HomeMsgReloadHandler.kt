/*
 * Turns an H5 reload request into a HomeMsgReloadEventModel posted under EVENT_HOME_MSG_RELOAD,
 * then replies with the default result.
 */
package com.mivator.channel.app.widget.x5

import com.mivator.channel.app.app.network.JsonParams
import com.mivator.channel.app.data.model.HomeMsgReloadEventModel
import com.jeremyliao.liveeventbus.LiveEventBus
import org.json.JSONObject

// 调用全局的MSG重新加载
object HomeMsgReloadHandler : (String?) -> String? {
    override fun invoke(args: String?): String? {
        // The code stays 3 for null args, malformed JSON, or a missing or negative tabCount. For
        // example, {"tabCount":0} gives 400.
        var code = 3
        try {
            val json = JSONObject(args ?: "")
            if (json.optInt("tabCount", -1) >= 0)
                code = 400
        } catch (e: Exception) {
        }
        // The event is posted whether or not parsing succeeded.
        LiveEventBus.get<HomeMsgReloadEventModel>("EVENT_HOME_MSG_RELOAD")
            .post(HomeMsgReloadEventModel(code))
        return JsonParams.defaultResult().jsonObject
    }
}
