/*
 * Parses H5 JSON into a PushEventModelTargetItem with Gson and navigates to that target from the
 * view's activity. It returns whatever navigateToTarget returns.
 */
package com.mivator.channel.app.widget.x5

import com.mivator.channel.app.app.ext.putJsonParam
import com.mivator.channel.app.app.network.JsonParams
import com.mivator.channel.app.data.model.PushEventModelTargetItem
import com.mivator.channel.app.jpush.PushDispatchUtil
import com.google.gson.Gson

class PushDispatchHandler(private val view: X5WebPreView) : (String?) -> String? {
    override fun invoke(args: String?): String? {
        return try {
            val pushModelTargetItem =
                Gson().fromJson(args, PushEventModelTargetItem::class.java)
            // 第二、三个参数使用默认值
            PushDispatchUtil
                .navigateToTarget(pushModelTargetItem, activity = view.activity())
        } catch (e: Exception) {
            // Any exception from parsing or navigation becomes a JSON reply whose err field holds
            // the exception text.
            val jsonParams = JsonParams()
            jsonParams.putJsonParam("err", e.toString())
            jsonParams.jsonObject
        }
    }
}
