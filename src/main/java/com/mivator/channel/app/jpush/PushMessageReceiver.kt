/*
 * Receives JPush callbacks, and most of them only log. When a notification arrives, it is tracked
 * and, in the foreground, removed along with the badge. Its extras are then parsed and handed to
 * PushDispatchUtil only as refresh events. When a notification is opened, it is tracked and the
 * app is raised through LauncherActivity if needed. The extras are then parsed again and routed as
 * a click: type 10000 goes to the IM path and all other types to dispatchPushModel. The foreground
 * flag passed on is whether a MainActivity exists in AppManager.stack. On registration, the id is
 * saved in ChannelSession before binding starts.
 */
package com.mivator.channel.app.jpush

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent

import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.data.model.JPushModel
import com.mivator.channel.app.data.model.JPushMsgModel
import com.mivator.channel.app.data.model.request.RequestPushViewModel
import com.mivator.channel.app.ui.activity.MainActivity
import com.mivator.channel.app.ui.activity.basic.LauncherActivity
import com.mivator.channel.app.utils.SensorUtil
import com.mivator.channel.jlibrary.ext.lifecycle.KtxAppLifeObserver
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

import unnamed.AppManager
import unnamed.BaseView
import unnamed.ChannelSession

/**
 * 极光推送消息接收器
 */
class PushMessageReceiver : JPushMessageReceiver(), BaseView{

    @SuppressLint("LogNotTimber")
    override fun onCommandResult(context: Context, cmdMessage: CmdMessage) {
        showErrLog("[onCommandResult] " + cmdMessage.toString())
    }

    @SuppressLint("LogNotTimber")
    override fun onConnected(context: Context, isConnected: Boolean) {
        showErrLog("[onConnected] $isConnected")
    }

    @SuppressLint("LogNotTimber")
    override fun onMessage(context: Context, customMessage: CustomMessage) {
        showErrLog("[onMessage] $customMessage")
    }

    override fun onMultiActionClicked(context: Context, intent: Intent) {
        showErrLog("[onMultiActionClicked] 用户点击了通知栏按钮")
    }

    @SuppressLint("LogNotTimber")
    override fun onNotificationSettingsCheck(context: Context, isOn: Boolean, source: Int) {
        super.onNotificationSettingsCheck(context, isOn, source)
        showErrLog("[onNotificationSettingsCheck] isOn:$isOn,source:$source")
    }

    @SuppressLint("LogNotTimber")
    override fun onNotifyMessageArrived(context: Context, message: NotificationMessage) {
        SensorUtil.trackEvent("index_notification_show")
        showErrLog("[onNotifyMessageArrived] $message")
        // Only in the foreground are the shown notification and the app badge cleared; in the
        // background both stay visible.
        if (KtxAppLifeObserver.foregroundState.value) {
            JPushInterface.clearNotificationById(context, message.notificationId)
            JPushInterface.setBadgeNumber(context, 0)
        }
        try {
            // LONG_OR_DOUBLE makes untyped numbers in the extras parse as Long when integral, for
            // example 20 becomes 20L rather than Gson's default 20.0.
            val gson = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
            val extras = gson.fromJson(message.notificationExtras, JPushModel::class.java)

            val result = extras.env.equals(ConfigCacheUtil.env.name, ignoreCase = true)
            showErrLog("current push ${extras.env} , app env ${ConfigCacheUtil.env.name} , result $result")
            // A notification from another env is removed here; dispatchPushModel is still called
            // but returns at its own env check.
            if (!result) {
                JPushInterface.clearNotificationById(context, message.notificationId)
            }

            PushDispatchUtil.dispatchPushModel(extras)
        } catch (e: Exception) {
            showToast("消息格式异常")
        }
    }

    private fun mockMessage(extras: JPushModel) {
        extras.message = JPushMsgModel().apply {
            // 切店铺
            franchiseMdCode = 20000000583
            id = "20300020808"
            // 切板块
            franchiseType = 20
            msgLevel = 2
        }
    }
    override fun onNotifyMessageDismiss(context: Context, message: NotificationMessage) {
        showErrLog("[onNotifyMessageDismiss] $message")
    }

    @SuppressLint("LogNotTimber")
    override fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {
        if (context != null && message != null) {
            PushAutoTrackHelper.trackJPushAppOpenNotification(message.notificationExtras, message.notificationTitle, message.notificationContent, null)
        }
        showErrLog("[onNotifyMessageOpened] $message")
        SensorUtil.trackEvent("index_notification_click")
        // result is reused below as the foreground flag. If the app had to be started without a
        // MainActivity, the click is only posted as EVENT_PUSH_CLICK and not navigated directly.
        val result = AppManager.stack.hasActivity(MainActivity::class.java)
        showErrLog("[onNotifyMessageOpened] result $result ,isForeground ${KtxAppLifeObserver.foregroundState.value}")
        // If a MainActivity exists in the background, the app is relaunched to come to the front;
        // if it exists in the foreground, nothing is launched.
        if (result) {
            if (!KtxAppLifeObserver.foregroundState.value){
                //回到前台
                startAppActivity(context)
            }
        } else {
            // A failed launch is only logged, and parsing and dispatch still go ahead.
            try {
                startAppActivity(context)
            } catch (e: Throwable) {
                showErrLog("onNotifyMessageOpened $e")
            }
        }
        try {
            val gson = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
            val extras = gson.fromJson(message.notificationExtras, JPushModel::class.java)
            val isResult = extras.env.equals(ConfigCacheUtil.env.name, ignoreCase = true)
            showErrLog("current push ${extras.env} , app env ${ConfigCacheUtil.env.name} , result $result")
            if (!isResult) {
                JPushInterface.clearNotificationById(context, message.notificationId)
            }

            // Both paths pass onlyPost=false, so the payload is handled as a click rather than a
            // refresh.
            when(extras.type) {
                10000 -> {
                    PushDispatchUtil.dispatchImPush(extras, false, result)
                }
                else -> {
                    PushDispatchUtil.dispatchPushModel(extras, false, result)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
            showErrLog("消息格式异常${Unit}")
            e.printStackTrace()
        }
    }

    /**
     * 通过启动页拉起应用
     */
    private fun startAppActivity(context: Context){
        val intent = Intent(context, LauncherActivity::class.java)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.action = Intent.ACTION_MAIN
        // Starting an activity from a receiver's Context needs FLAG_ACTIVITY_NEW_TASK. Together
        // with MAIN/LAUNCHER and RESET_TASK_IF_NEEDED, it brings an existing task to the front the
        // way a launcher icon tap would.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        context.startActivity(intent)
    }
    @SuppressLint("LogNotTimber")
    override fun onRegister(context: Context, registrationId: String) {
        showErrLog("[onRegister] $registrationId")
        // The id is stored before pushBind is requested.
        ChannelSession.registrationId = registrationId
        RequestPushViewModel().pushBind(PushBindCallback)
    }

}
