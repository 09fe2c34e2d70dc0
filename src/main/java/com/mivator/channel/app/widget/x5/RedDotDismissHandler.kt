/*
 * Bridge handler that ignores its input, posts true to the red-dot dismiss bus event, and replies
 * with the JsonParams success JSON.
 */
package com.mivator.channel.app.widget.x5

import com.mivator.channel.app.app.network.JsonParams
import com.jeremyliao.liveeventbus.LiveEventBus

internal object RedDotDismissHandler : Function1<String?, String?> {
    override fun invoke(data: String?): String? {
        LiveEventBus.get<Any>("EVENT_MINE_RED_DOT_DISMISS").post(true)
        return JsonParams.success().jsonObject
    }
}
