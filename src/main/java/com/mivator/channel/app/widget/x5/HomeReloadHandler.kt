/*
 * Posts a HomeContactNewEventModel under the EVENT_HOME_MSG_RELOAD key, which HomeMsgReloadHandler
 * also uses. It ignores args, then answers a non-null callback with the default result.
 */
package com.mivator.channel.app.widget.x5

import com.mivator.channel.app.app.network.JsonParams
import com.mivator.channel.app.data.model.HomeContactNewEventModel
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.JsCallback

/**
 * 首页MSG 重新加载数据
 */
object HomeReloadHandler : (String?, JsCallback?) -> Unit {
    override fun invoke(args: String?, callback: JsCallback?) {
        LiveEventBus.get<HomeContactNewEventModel>("EVENT_HOME_MSG_RELOAD").post(HomeContactNewEventModel())
        // The default result is passed back to the callback.
        callback?.onCallBack(JsonParams.defaultResult().jsonObject)
    }
}
