/*
 * Runs the login screen's network requests: sending an SMS code, logging in with that code,
 * one-click login with a token, and fetching the user profile. Each request goes through launch
 * with a request block, a success block and a failure block. The two login methods store the
 * returned account and token through UserHelper, then chain into userInfo. userInfo caches the
 * profile before the caller's callback runs. Outcomes are reported to analytics under one event
 * name per action, with type 1 for success and type 2 for failure.
 */
package com.mivator.channel.app.ui.activity.login.model

import android.util.Log
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.app.ext.putJsonParam
import com.mivator.channel.app.app.network.JsonParams
import com.mivator.channel.app.app.network.apiService
import com.mivator.channel.app.data.model.UserInfoModel
import com.mivator.channel.app.data.model.request.RequestAppUpdateViewModel
import com.mivator.channel.app.utils.SensorUtil
import com.mivator.channel.app.utils.UserHelper
import com.mivator.channel.jlibrary.ext.launch
import com.mivator.channel.jlibrary.utils.data.SpUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import unnamed.BaseView
import unnamed.LogUtil

/**
 * 登录相关请求
 */
class RequestLoginViewModel : RequestAppUpdateViewModel(), BaseView {

    /**登陆*/
    fun login(phone: String, code: String,  callback:(Boolean) -> Unit) {
        launch(
            {
                apiService.login(JsonParams.create().apply {
                    // The "+86" prefix is added here, so callers pass the number without a country
                    // code; for example, "123" is sent as "+86123".
                    putJsonParam("mobile", "+86${phone}")
                    putJsonParam("code", code)
                }.buildRequestBody())
            },
            { userInfo ->
                LogUtil.log("login success")
                // A null response skips storing credentials, but the profile fetch below still
                // runs.
                userInfo?.let {
                    UserHelper.setAccount(it.account ?: "")
                    UserHelper.setToken(it.token)
                }
                SensorUtil.trackEvent("msgCode_login", JsonParams().apply {
                    putJsonParam("type",1)

                })
                // Success reports to the caller only after the follow-up profile fetch succeeds;
                // if that fetch fails, the caller gets false.
                this.userInfo({ callback(false) }) { callback(true) }
            },
            {
                // The failure path reports false straight away and never requests the profile.
                showCenterToast(it.errorMsg)
                LogUtil.log("登录失败 $it")
                SensorUtil.trackEvent("msgCode_login", JsonParams().apply {
                    putJsonParam("type",2)
                })
                callback(false)
            }, showDialog = true
        )
    }


    /**登陆*/
    fun oneClickLogin(token: String,  callback:() -> Unit) {

        // The parameters are built once, before launch, and the request block only reads them.
        val jsonParams = JsonParams.create().apply {
            putJsonParam("terminal", 1)
            putJsonParam("token", token)
            putJsonParam("login", 1)
            putJsonParam("type", 2)
        }
        launch(
            {
                apiService.oneKeyLogin(jsonParams.buildRequestBody())
            },
            { userInfo ->
                LogUtil.log("oneClickLogin success")
                userInfo?.let {
                    UserHelper.setAccount(it.account ?: "")
                    UserHelper.setToken(it.token)
                }
                SensorUtil.trackEvent("oneKey_login_jiguang", JsonParams().apply {
                    putJsonParam("type",1)
                })
                // The try only catches exceptions thrown while starting the profile request. If
                // that request fails, userInfo runs its default empty fail, so callback is not
                // invoked and the caller gets no signal.
                try {
                    this.userInfo { callback() }
                }catch (e:Exception){
                    Log.e("channel_app","eeeeee++++++>>>>>>${e}")

                }

            },
            {
                // On failure this method takes no callback, so the caller is told nothing beyond
                // the toast.
                showToast(it.errorMsg)
                LogUtil.log("oneClickLogin fail $it")
                SensorUtil.trackEvent("oneKey_login_jiguang", JsonParams().apply {
                    putJsonParam("type",2)
                })
            }, showDialog = false
        )
    }

    /** 获取验证码*/
    fun smsCode(phone: String, isNextBtn: Boolean = false,  callback:() -> Unit) {
        launch(
            { apiService.sendSms(JsonParams.create().apply {
                putJsonParam("mobile", "+86${phone}")
            }.buildRequestBody()) },
            {
                // The callback runs only on success; the "next" analytics event is sent only when
                // isNextBtn is true.
                showCenterToast("验证码发送成功！")
                callback()
                if (isNextBtn) {
                    SensorUtil.trackEvent("msgCode_click_next", JsonParams().apply {
                        putJsonParam("type",1)
                    })
                }
            },
            {
                showCenterToast(it.errorMsg)
                LogUtil.log("验证码发送失败 $it")
                if (isNextBtn) {
                    SensorUtil.trackEvent("msgCode_click_next", JsonParams().apply {
                        putJsonParam("type",2)
                    })
                }
            },
            showDialog = true
        )
    }

    /**获取用户信息*/
    fun userInfo(fail: () -> Unit = {}, callback:() -> Unit) {
        launch(
            {
                apiService.userInfo(JsonParams.create())
            },
            { map->
                // 解析失败时使用空的用户信息
                val model = try {
                    // The response map is serialized to JSON and parsed back, which converts it
                    // into a UserInfoModel. Any parse exception falls back to an empty model, and
                    // that empty model is still saved.
                    ConfigCacheUtil.gson.fromJson(ConfigCacheUtil.gson.toJson(map), UserInfoModel::class.java)
                } catch (e: Exception) {
                    UserInfoModel()
                }
                ConfigCacheUtil.saveUserInfo(model)
                // The raw response JSON is stored separately from the parsed model, under its own
                // preference key.
                ConfigCacheUtil.spUtil.putString(
                    "SP_KEY_APP_USER_INFO",
                    ConfigCacheUtil.gson.toJson(map),
                    SpUtil.SpFileNameEnum.SP_FILE_NAME_APP
                )
                // The account is read back from the model just saved, and an empty string is used
                // when there is none.
                SensorsDataAPI.sharedInstance().login(ConfigCacheUtil.getUserInfo()?.account ?: "")
                callback()
            },
            {
                LogUtil.log("userInfo fail $it")
                fail()
            },showDialog = true
        )
    }

}
