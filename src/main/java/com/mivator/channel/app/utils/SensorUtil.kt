/*
 * Thin wrapper over the Sensors Data analytics SDK singleton that turns JsonParams into the JSON
 * the SDK expects and prints any JSONException instead of throwing it. initAndTrackAppInstall
 * enables collection and then sends the install event, optionally after asking for phone-state
 * permission first.
 */
package com.mivator.channel.app.utils

import android.app.Activity
import android.os.Build
import com.mivator.channel.app.app.ext.putJsonParam
import com.mivator.channel.app.app.network.JsonParams
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONException
import unnamed.AppConfig

/** @desc 神策分析的工具类 */
object SensorUtil {
    /**
     * Returns the object itself, giving callers an instance-style accessor.
     */
    val instance get() = this

    /**
     * The SDK attaches super properties to every later event, and the default empty params add
     * nothing extra.
     */
    fun registerSuperProperties(jsonParams: JsonParams = JsonParams()) {
        try {
            SensorsDataAPI.sharedInstance().registerSuperProperties(jsonParams.getJson())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun trackEvent(eventName: String,jsonParams: JsonParams = JsonParams()){
        try {
            SensorsDataAPI.sharedInstance().track(eventName,jsonParams.getJson())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     *
     * SDK 调用此接口，表示开启了数据收集功能，
     *
     * 开启上报一次 appInstall
     */
    fun initAndTrackAppInstall(activity: Activity, jsonParams: JsonParams = JsonParams(), useInitDeviceId: Boolean = false){
        jsonParams.putJsonParam("appId",AppConfig.instance.getAppId()) //为事件添加应用ID
        // Collection is switched on before the install event is sent, so that event is recorded.
        SensorsDataAPI.sharedInstance().enableDataCollect()
        if (! useInitDeviceId) {
            SensorsDataAPI.sharedInstance().trackAppInstall(jsonParams.getJson())
        }else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Both callbacks send the same event, so the install is tracked whether phone
                // state is granted or denied. The settings dialog is suppressed.
                PermissionUtil.requestPermissions(
                    activity,
                    PermissionUtil.phonePermissions,
                    { SensorsDataAPI.sharedInstance().trackAppInstall(jsonParams.getJson()) },
                    { SensorsDataAPI.sharedInstance().trackAppInstall(jsonParams.getJson()) },
                    false)
            }else {
                // Below Android M permissions are granted at install time, so no request is
                // needed.
                SensorsDataAPI.sharedInstance().trackAppInstall(jsonParams.getJson())
            }
        }
    }

}
