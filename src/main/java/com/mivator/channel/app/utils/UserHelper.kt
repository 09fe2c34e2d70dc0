package com.mivator.channel.app.utils

import android.app.Activity
import android.app.NotificationManager
import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.ups.JPushUPSManager
import cn.jpush.android.ups.TokenResult
import com.blankj.utilcode.util.ThreadUtils
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.ui.activity.MainActivity
import com.mivator.channel.app.ui.activity.RequestMainViewModel
import com.mivator.channel.app.ui.activity.basic.LauncherActivity
import com.mivator.channel.app.ui.activity.login.model.RequestLoginViewModel
import com.mivator.channel.app.ui.activity.shop.SubjectActivity
import com.mivator.channel.app.ui.activity.shop.SubjectShopActivity
import com.mivator.channel.app.ui.activity.x5.X5WebActivity
import com.mivator.channel.app.ui.activity.x5.X5WebDemoActivity
import com.mivator.channel.jlibrary.base.appContext
import com.mivator.channel.jlibrary.utils.data.SpUtil
import unnamed.AppManager
import unnamed.BaseView

object UserHelper : BaseView{
    @JvmField
    val instance: UserHelper = this

    fun getInstance(): UserHelper = this

    @get:JvmName("accountValue")
    val account: String get() = getAccount()

    @get:JvmName("tokenValue")
    val token: String get() = getToken()

    private val loginViewModel = RequestLoginViewModel()
    private var cachedAccount: String = ""
    private var cachedToken: String = ""

    /** 自身，兼容 UserHelper.instance / getInstance() 的写法 */
    @get:JvmName("instanceRef") val instance get() = this
    fun getInstance() = this
    val account: String @JvmName("accountValue") get() = getAccount()
    val token: String @JvmName("tokenValue") get() = getToken()

    /**获取user的account*/
    fun getAccount(): String {
        // An empty string counts as not cached, so after logout each call rereads preferences
        // until a non-empty account is stored.
        if (!TextUtils.isEmpty(cachedAccount)) return cachedAccount

        cachedAccount = ConfigCacheUtil.getSpUtil().getString("userAccount")
        return cachedAccount
    }

    fun setAccount(value: String) {
        cachedAccount = value
        ConfigCacheUtil.getSpUtil().putString("userAccount", value)
    }

    fun setPhone(value: String) {
        ConfigCacheUtil.getSpUtil().putString("userPhone", value)
    }

    fun setToken(value: String) {
        cachedToken = value
        ConfigCacheUtil.getSpUtil().putString("userToken", value)
    }

    /**获取user的token*/
    fun getToken(): String {
        // Same rule as the account: an empty token is read again from preferences on every call.
        if (!TextUtils.isEmpty(cachedToken)) return cachedToken

        cachedToken = ConfigCacheUtil.getSpUtil().getString("userToken")
        return cachedToken
    }

    /**通知解绑 + 退出登录，异步方式  */
    fun unbindPushAndLogout() {
            //主动解绑push服务
            RequestMainViewModel().pushUnBind {}
            //获取到manager对象
            var notificationManager = ContextCompat.getSystemService(
                appContext(),
                NotificationManager::class.java
            )
            notificationManager?.cancelAll() //清除所有通知和取消正在显示的通知
            JPushInterface.clearAllNotifications(appContext()) //清除所有通知
            NotificationManagerCompat.from(appContext()).cancelAll()
            // Logout is delayed 500 ms after the push unbind starts, without waiting for the
            // unbind callback.
            ThreadUtils.runOnUiThreadDelayed(
                {
                    logout()
                },
                500L
            );
        }

    /** 退出登录   */
    fun logout() {
        clearLoginData()
        // 页面跳转到登录页
        var activity: Activity? = AppManager.instance.getTopActivity()
        activity?.let {
            if (
                (it is LauncherActivity) ||
                (it is MainActivity) ||
                (it is X5WebActivity)||
                (it is X5WebDemoActivity)||
                (it is SubjectShopActivity)||
                (it is SubjectActivity)
            ) {
                NavigationUtil.navigationToLogin(it, false)
            }
        }
    }

    fun clearLoginData() {
        // The setters reset the in-memory caches; clearing the user preference file alone would
        // leave stale cached values.
        setToken("")
        setAccount("")
        setPhone("")
        ConfigCacheUtil.getSpUtil()
            .clear(SpUtil.SpFileNameEnum.SP_FILE_NAME_USER)

        //关闭极光推送
        JPushUPSManager.turnOffPush(appContext()) { result: TokenResult ->
            showLog("JPush turnOffPush result = $result")
        }
    }


}
