/*
 * Routes JPush payloads. Messages from another environment are dropped first. The rest either post
 * in-app refresh events or are treated as a click. In the background, a click is only broadcast as
 * EVENT_PUSH_CLICK. In the foreground, a click either loads the subject list so the subject and
 * shop can be switched first, or navigates at once through navigateToTarget. navigateToTarget
 * picks a destination from the target item's fields, falls back to navigateByType using the
 * jPushModelType that dispatchPushModel copied onto the message, and returns a string naming the
 * branch it took.
 */
package com.mivator.channel.app.jpush

import android.app.Activity
import android.text.TextUtils
import android.util.Log

import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.app.ext.putJsonParam
import com.mivator.channel.app.app.network.JsonParams
import com.mivator.channel.app.data.emums.PushTypeEnum
import com.mivator.channel.app.data.model.HomeMsgReloadEventModel
import com.mivator.channel.app.data.model.JPushImMsgModel
import com.mivator.channel.app.data.model.JPushModel
import com.mivator.channel.app.data.model.JPushMsgModel
import com.mivator.channel.app.data.model.PushClickToIMTargetPage
import com.mivator.channel.app.data.model.PushClickToTargetPage
import com.mivator.channel.app.data.model.PushEventModelTargetItem
import com.mivator.channel.app.data.model.PushMsgEventModel
import com.mivator.channel.app.ui.activity.shop.model.RequestShopViewModel
import com.mivator.channel.app.utils.NavigationUtil
import com.mivator.channel.app.utils.UserHelper
import com.jeremyliao.liveeventbus.LiveEventBus

import unnamed.AppManager
import unnamed.BaseView

object PushDispatchUtil : BaseView{

    /**
     * Posts the click without any switching; DispatchSubjectShopCallback calls it after the
     * subject switch completes.
     */
    fun forwardPushClick(itemClick: PushEventModelTargetItem?, message: JPushMsgModel) {
        postPushClick(itemClick, message)
    }

    /**
     * The activity default is read from the top of AppManager.stack at call time, and it may be
     * null, in which case every navigation below is skipped.
     */
    fun dispatch(itemClick: PushEventModelTargetItem?, message: JPushMsgModel, activity: Activity? = AppManager.stack.top, foreground: Boolean = true) {
        if (!foreground) {
            postPushClick(itemClick, message)
            return
        }
        if (message.needSwitchSubject()) {
            // 需要切板块+店铺
            val request = RequestShopViewModel()
            // Nothing is navigated here; the rest of the flow waits for the subject list request
            // to return.
            request.getSubjectList(DispatchSubjectListCallback(itemClick, message, activity, request))
        } else {
            // 不需要切板块店铺，直接处理单据跳转
            navigateToTarget(itemClick, false, message, activity)
        }
    }

    fun dispatchPushModel(model: JPushModel, onlyPost: Boolean = true, foreground: Boolean = true) {
        // The env check ignores case, so "PROD" matches an env named "prod"; any mismatch returns
        // before any event is posted.
        if (!model.env.equals(ConfigCacheUtil.env.name, ignoreCase = true)) {
            return
        }
        // This must happen before navigation, because navigateToTarget passes jPushModelType to
        // navigateByType when it falls back to the message list.
        model.message.jPushModelType = model.type
        // The default onlyPost=true only refreshes in-app data; false treats the payload as a
        // notification click.
        if (onlyPost) {
            postMessageEvents(model.message)
        } else {
            val itemClick = model.message.targetEvent()
            // A null targetEvent passes a null item, which makes navigateToTarget fall back to
            // navigateByType.
            dispatch(itemClick?.targetPage, model.message, foreground = foreground)
        }
    }

    fun dispatchImPush(model: JPushModel, onlyPost: Boolean, foreground: Boolean) {
        model.env.equals(ConfigCacheUtil.env.name, ignoreCase = true)
        postImPushClick(model.imMessage)
    }

    private fun postImPushClick(request: JPushImMsgModel?) {
        Log.e("PushDebug", "gotoPushImTargetPage====>")
        LiveEventBus.get<Any>("EVENT_IM_PUSH_CLICK")
            .post(PushClickToIMTargetPage(request))
    }

    private fun postPushClick(itemEvent: PushEventModelTargetItem?, messageEvnet: JPushMsgModel) {
        LiveEventBus.get<Any>("EVENT_PUSH_CLICK")
            .post(PushClickToTargetPage(itemEvent, messageEvnet))
    }

    /**
     * The reload event is skipped for messages that need a subject switch, and its level defaults
     * to 2. For example, msgLevel null with no switch posts a reload with 2 and no EVENT_PUSH_MSG,
     * while msgLevel 1 posts both.
     */
    fun postMessageEvents(request: JPushMsgModel) {
        if (!request.needSwitchSubject()) {
            LiveEventBus.get<Any>("EVENT_HOME_MSG_RELOAD").post(
                HomeMsgReloadEventModel(
                    request.msgLevel ?: 2
                )
            )
        }
        if (request.msgLevel == 1) {
            LiveEventBus.get<Any>("EVENT_PUSH_MSG").post(PushMsgEventModel(request))
        }
    }

    fun navigateByType(type: Int?, activity: Activity?) {
        // A null type counts as 0 and goes on; the -1 that navigateToTarget passes for a missing
        // message or type returns without navigating.
        if ((type ?: 0) < 0) {
            return
        } else when (type) {
            PushTypeEnum.TASK.code -> {
                activity?.let { NavigationUtil.navigateToUrl(it, PushTypeEnum.TASK.url) }
            }
            PushTypeEnum.ANNOUNCE.code -> {
                activity?.let { NavigationUtil.navigateToUrl(it, PushTypeEnum.ANNOUNCE.url) }
            }
            else -> {
                // Any other code is appended to the NOTICE url, so type 7 opens NOTICE.url
                // followed by "7".
                activity?.let { NavigationUtil.navigateToUrl(it, PushTypeEnum.NOTICE.url + type) }
            }
        }
    }

    fun navigateToTarget(
        itemClick: PushEventModelTargetItem?,
        jumpDefault: Boolean = false,
        message: JPushMsgModel? = null,
        activity: Activity? = AppManager.stack.top
    ): String {
        val path: String
        // The branches are checked in order, and only the first match applies. The "token" branch
        // navigates nowhere and only returns JSON holding the current token.
        if (jumpDefault || itemClick == null) {
            path = "gotoMsgList ${jumpDefault}"
            navigateByType(message?.jPushModelType ?: -1, activity)
        } else if (itemClick.h == "token") {
            path = JsonParams().apply {
                putJsonParam("token", UserHelper.getToken())
            }.jsonObject
        } else if (TextUtils.isEmpty(itemClick.ta)) {
            path = "path null gotoMsgList"
            navigateByType(message?.jPushModelType ?: -1, activity)
        } else if (itemClick.ty == "native") {
            // ta is non-empty here, because the isEmpty branch above already caught both null and
            // "".
            activity?.let { NavigationUtil.navigateByPageType(it, itemClick.ta!!) }
            path = JsonParams.create().jsonObject
        } else {
            // The message id is sent as shopMdCode; with no message, the value is empty, giving
            // "shopMdCode=".
            val queryParams = "shopMdCode=${message?.id ?: ""}"
            // When ta contains "http" in any case, it is used as the full URL. Otherwise the base
            // URL is looked up in pushTargetMap by messageType as a Long, defaulting to "", and
            // path is appended to it.
            if (itemClick.ta?.contains("http", true) == true) {
                val newUrl = appendQuery(message, queryParams, itemClick.ta)
                activity?.let { NavigationUtil.navigateToUrl(it, newUrl, params = itemClick.params ?: "") }
            } else {
                val url = ConfigCacheUtil.pushTargetMap[message?.messageType?.toLong()] ?: ""
                val newUrl = appendQuery(message, queryParams, url + itemClick.path)
                activity?.let { NavigationUtil.navigateToUrl(it, newUrl, params = itemClick.params ?: "") }
            }
            path = JsonParams.create().jsonObject
        }
        return path
    }

    /**
     * A target ending in "&token=" only gets the token added. Otherwise, with a message present
     * and no shopMdCode already in the target, the query is joined with "&" or "?". For example,
     * "/page?a=1" becomes "/page?a=1&shopMdCode=123", and "/page" becomes "/page?shopMdCode=123".
     */
    private fun appendQuery(
        message: JPushMsgModel?,
        queryParams: String,
        target: String
    ) = if (target.endsWith("&token=")) {
            target + UserHelper.getToken()
        } else if (message != null && !target.contains("shopMdCode")) {
            if (target.contains("?")) {
                "$target&$queryParams"
            } else {
                "$target?$queryParams"
            }
        } else {
            target
        }
}
