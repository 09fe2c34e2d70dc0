/*
 * Sets up the third-party SDKs this app uses at start-up and login: JVerification one-key phone
 * login, JPush, Umeng, Sensors Data, the Tencent X5 web core, plus an HTTP-DNS refresh and a fetch
 * of global switch settings. State is shared through ConfigCacheUtil.instance and ChannelSession,
 * which hold the one-key init flag, the pre-login flag, the global switch config, the push URL map
 * and the cached HTTP-DNS entries. One-key login has a required order: initOneKeyLogin must
 * succeed before startPreLogin can run, and loginAuth builds its auth page from the global config
 * cached at that moment. Results from the SDKs come back through callbacks on their own threads;
 * the private handlers mostly log them or write them into the shared caches.
 */
package com.mivator.channel.app.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.jiguang.api.JCoreInterface
import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.LoginSettings
import cn.jiguang.verifysdk.api.PrivacyBean
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.ups.JPushUPSManager
import cn.jpush.android.ups.TokenResult
import com.mivator.channel.app.R
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.app.ext.putJsonParam
import com.mivator.channel.app.app.network.JsonParams
import com.mivator.channel.app.app.network.apiService
import com.mivator.channel.app.data.model.HttpDnsData
import com.mivator.channel.app.data.model.SwitchInfo
import com.mivator.channel.app.ui.activity.login.LoginActivity
import com.mivator.channel.app.ui.activity.x5.X5WebActivity
import com.mivator.channel.jlibrary.base.app.BaseApplication
import com.mivator.channel.jlibrary.base.appContext
import com.mivator.channel.jlibrary.databinding.BaseViewModel
import com.mivator.channel.jlibrary.ext.request
import com.mivator.channel.jlibrary.state.AppTypeEnum
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsListener
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.net.InetAddress
import java.net.UnknownHostException
import unnamed.AppConfig
import unnamed.AppDispatchers
import unnamed.AppInfoUtil
import unnamed.AppLog
import unnamed.AppManager
import unnamed.ActivityLauncher
import unnamed.BaseView
import unnamed.ChannelSession
import unnamed.ContextProvider
import unnamed.DimenUtil
import unnamed.ScreenAdapter

/**
 * @describe SDK初始化
 */
object SdkUnionToolClass : BaseView {

    /**
     * Shows the one-key auth page and reports everything to authAction. Page events such as clicks
     * arrive with state -1 from AuthPageListener, and the final login result arrives once with
     * state -2 from onLoginAuthResult, so the caller tells the two apart by the first argument.
     * The UI config is rebuilt on every call, so it reflects the current global config and privacy
     * URL.
     */
    fun loginAuth(authAction: (state: Int, code: Int, msg: String) -> Unit, autoFinish: Boolean = false) {
        setCustomAuthUi()
        val loginSettings = LoginSettings()
        // The page stays open after the result, so closing it is left to the caller's handling of
        // authAction.
        loginSettings.isAutoFinish = false //不自动关闭授权页面
        // 15 * 1000 = 15000 ms.
        loginSettings.timeout = 15 * 1000 //超时时间 单位毫秒
        loginSettings.authPageEventListener = AuthPageListener(authAction) //授权事件监听，获取SDK内部事件，如点击等
        JVerificationInterface.loginAuth(ContextProvider.getContext(), loginSettings) { code, content, operator, operationReturn ->
            onLoginAuthResult(authAction, code, content, operator, operationReturn)
        }
    }

    private fun onLoginAuthResult(authAction: (state: Int, code: Int, msg: String) -> Unit, code: Int, content: String, operator: String?, operationReturn: JSONObject?) {
        showLog("loginAuth result ====> code == $code   content == $content    operator == $operator    operationReturn == $operationReturn")
        // State -2 marks the final result; code and content are passed through from the SDK
        // unchanged.
        authAction.invoke(-2, code, content)
    }

    /**
     * 友盟预初始化
     */
    fun preInitUmeng() {
        UMConfigure.setLogEnabled(false)
        // Pre-initialisation only; initUmeng performs the full init later.
        UMConfigure.preInit(BaseApplication.instance, AppConfig.config.appKey, "android")
    }

    /**
     * @param showNavBar 是否显示原生头部导航
     */
    fun getPrivacyPolicyUrl(showNavBar: Boolean = false): String {
        // The base URL depends on the channel id, and the query carries the nav-bar flag and a
        // type. For example, showNavBar = false with appType COTTI on the other channel yields
        // baseTeaWebUrl + "/#/my/privacyPolicy?isShowNavBar=0&type=2"; any other appType gives
        // "&type=0".
        return (if (AppConfig.config.channelId == "20200000006") "${ConfigCacheUtil.instance.env.baseWebUrl}/#/my/privacyPolicy"  //隐私政策链接
        else "${ConfigCacheUtil.instance.env.baseTeaWebUrl}/#/my/privacyPolicy") +
                "?isShowNavBar=${if (showNavBar) 1 else 0}" + if (AppConfig.config.appType == AppTypeEnum.COTTI) "&type=2" else "&type=0"
    }

    fun setCustomAuthUi() {
        // Must run before JVerificationInterface.loginAuth so the auth page uses this layout;
        // loginAuth calls it first for that reason.
        JVerificationInterface.setCustomUIWithConfig(buildAuthUiConfig().build())
    }

    /**
     * 发起 http-dns 请求，更新本地 dns 缓存
     */
    private fun requestHttpDns() {
        // Asks for several gateway hosts at once as a comma-separated list in a single request.
        val url =
            "https://203.107.1.33/ACCOUNT_ID/resolve?host=" + "gateway.shop.example,gatewaytest1.shop.example,gatewaydev.shop.example,gatewaypre.shop.example"
        val request = Request.Builder().url(url).build()
        // A new client per call, run asynchronously; the result is handled only in
        // HttpDnsCallback, which updates ChannelSession off the calling thread.
        OkHttpClient().newCall(request).enqueue(HttpDnsCallback())
    }

    private fun startPreLogin(activity: Activity) {
        // Depends on onInitResult having stored a successful init; called before that, only the
        // error is logged and no pre-login happens.
        if (ConfigCacheUtil.instance.isJoneKeyInitSuccess) {
            if (JVerificationInterface.checkVerifyEnable(ContextProvider.getContext())) {
                showLog("oneKeyLogin preLogin start ===>")
                // Pre-login gets a 3 * 1000 = 3000 ms timeout; its outcome is recorded by
                // onPreLoginResult.
                JVerificationInterface.preLogin(ContextProvider.getContext(), 3 * 1000) { code, content, json ->
                    onPreLoginResult(code, content, json)
                }
            } else {
                showLog("oneKeyLogin preLogin start ===>")
            }
        } else {
            showErrLog("尚未完成初始化")
        }
    }

    private fun onPreLoginResult(code: Int, content: String?, json: JSONObject?) {
        // Code 7000 is the only value counted as success; every other code stores false.
        ChannelSession.setPreLoginSuccess(code == 7000)
        showLog("oneKeyLogin preLogin end ===>")
        showLog("oneKeyLogin phone info " + (if (code == 7000) "success" else "fail") + "   content ===" + content + "    json ===" + json)
    }

    /**
     * Runs the blocking system lookup on the IO dispatcher. A null or empty host, an unknown host,
     * or any other exception all give "", so callers only need to check for an empty string.
     */
    private suspend fun getNativeHostIp(host: String?): String = withContext(AppDispatchers.io) {
        host?.let { AppLog.d("DNS getHostAddress $it") }
        try {
            if (!host.isNullOrEmpty()) {
                InetAddress.getByName(host).run {
                    AppLog.d("DNS getHostAddress ==${hostAddress} ")
                    // Returns the first address the system resolver gives for the host.
                    return@withContext hostAddress
                }
            } else ""
        } catch (e: UnknownHostException) {
            AppLog.e("DNS UnknownHostException ${e.message}")
            ""
        } catch (e: Exception) {
            AppLog.e("DNS Exception $e")
            ""
        }
    }

    /**
     * 查询 HttpDns 缓存
     * 判断劫持
     * 发起 dns 请求
     */
    suspend fun initDns() {
        val host = "gateway.shop.example"
        val nativeIp = getNativeHostIp(host)
        // The HTTP-DNS refresh happens whenever the system resolver returned an address; the
        // hijack event only when the cached HTTP-DNS list already holds an entry for this host.
        // Without an address the function falls through to the error log and sends no request.
        if (nativeIp.isNotEmpty()) {
            // The cached list from an earlier HTTP-DNS response only gates the check; the hijack
            // decision itself comes from ChannelSession.isDnsHijacking().
            if (!ChannelSession.getHttpDnsIps().isNullOrEmpty()) {
                ChannelSession.getHttpDnsIps().find { it.host == host }?.let {
                    AppLog.d("nativeIp $nativeIp  isDnsHijacking ${ChannelSession.isDnsHijacking()}")
                    if (ChannelSession.isDnsHijacking()) {
                        val params = JsonParams()
                        params.putJsonParam("nativeIp", nativeIp)
                        // The event carries only the address the system resolver returned.
                        SensorUtil.trackEvent("dns_hijack", params)
                    }
                }
            }
            requestHttpDns() // 请求 dns 接口更新（或首次填充）本地缓存
            // Returning here skips the error log below, which is reached only when the system
            // resolver gave no address.
            return
        }
        AppLog.e("hostAddress is null")
    }

    /**
     * 获取全局开关配置和推送链接
     */
    fun initGlobalConfig() {
        // The two requests below are independent and asynchronous; either one can finish first, or
        // fail, without affecting the other.
        val viewModel = BaseViewModel()
        //全局开关配置
        viewModel.request({ apiService.getSwitchInfo(JsonParams.create()) }, {
            // A null response is replaced by a default SwitchInfo, so appGlobalConfig is never set
            // to null here.
            ConfigCacheUtil.instance.appGlobalConfig = it ?: SwitchInfo()
        }, {
            AppLog.e("getPushTargetUrl error= $it")
        })
        //推送链接集合
        viewModel.request({
            apiService.getPushTargetUrl(JsonParams())
        }, { list ->
            ConfigCacheUtil.instance.pushTargetMap = run {
                val map = mutableMapOf<Long, String>()
                list?.forEach { targetUrlMap ->
                    map[targetUrlMap.msgLabelCode] = targetUrlMap.url
                }
                map
            }
        }, {
            AppLog.e("getPushTargetUrl error= $it")
        })
    }

    /**
     * Starts the one-key login chain: init, then pre-login in onInitResult on success.
     */
    fun initOneKeyLogin(activity: Activity) {
        JVerificationInterface.setDebugMode(false)
        showLog("oneKeyLogin init begin =======>")
        JVerificationInterface.init(ContextProvider.getContext()) { code, msg ->
            onInitResult(activity, code, msg)
        }
    }

    private fun onInitResult(activity: Activity, code: Int, msg: String?) {
        // Code 8000 is the only success value. The flag is stored before pre-login starts because
        // startPreLogin reads it.
        ConfigCacheUtil.instance.isJoneKeyInitSuccess = code == 8000
        if (code == 8000) {
            startPreLogin(activity)
        }
        showLog("oneKeyLogin init end ===> $code msg == $msg")
    }

    fun initJPush() {
        with(BaseApplication) {
            JPushInterface.setDebugMode(false)    // 设置开启日志,发布时请关闭日志
            JCoreInterface.setWakeEnable(instance, false)//禁止采集
            JPushInterface.init(instance)            // 初始化 JPush
            // The registration ID can still be empty right after init; only a non-empty ID is
            // saved to ChannelSession.
            val registrationID = JPushInterface.getRegistrationID(instance)
            if (!TextUtils.isEmpty(JPushInterface.getRegistrationID(instance))) {
                showLog("获取 JPushInterface.getRegistrationID== $registrationID")
                //保存到本地
                ChannelSession.setJpushId(registrationID)
            }
            //关闭推送
            JPushUPSManager.turnOffPush(appContext()) { tokenResult ->
                onTurnOffPushResult(tokenResult)
            }
        }
    }

    private fun onTurnOffPushResult(result: TokenResult?) {
        showLog("JPush turnOffPush result = $result")
    }

    fun initSensorsData() {
        val sensorsOptions = SAConfigOptions(ConfigCacheUtil.instance.env.sensorsUrl)
        // The auto-track flags and the options chained after them are applied before
        // startWithConfigOptions, which takes the finished options.
        sensorsOptions.setAutoTrackEventType(15)
            .enableTrackAppCrash()
            .enableVisualizedAutoTrack(true) //全埋点是否可采集可视化全埋点配置
            .enableAutoAddChannelCallbackEvent(true)
            .enableLog(false)
            .enableHeatMap(true)
        // Lets web pages report events through the same SDK instance.
        sensorsOptions.enableJavaScriptBridge(true)
        SensorsDataAPI.startWithConfigOptions(appContext(), sensorsOptions)
        SensorsDataAPI.sharedInstance(appContext()).trackFragmentAppViewScreen() //打开神策fragment 页面浏览自动埋点
        // The super properties are registered after the SDK starts, since they rely on the shared instance.
        SensorUtil.registerSuperProperties()
    }

    fun initX5() {
        // 非wifi情况下不下载x5内核
        QbSdk.setDownloadWithoutWifi(false)
        // x5内核初始化设置
        QbSdk.initTbsSettings(
            hashMapOf<String, Any>(
                "use_speedy_classloader" to true,
                "use_dexloader_service" to true
            )
        )
        // The listener and callback only log download progress and the X5 init result; the app
        // does not wait for them.
        QbSdk.setTbsListener(TbsDownloadListener())
        QbSdk.initX5Environment(BaseApplication.instance, TbsInitCallback())
    }

    private fun initUmeng() {
        // The empty string is passed as the last init argument.
        UMConfigure.init(BaseApplication.instance, AppConfig.config.appKey, "android", UMConfigure.DEVICE_TYPE_PHONE, "")
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    }

    /**
     * preInitUmeng runs when preInit is true. initUmeng runs exactly when init is true: the first
     * branch needs init as well, and the else branch catches every other case with init set, so
     * the privacy value only picks which branch runs.
     */
    fun initAnalytics(preInit: Boolean = true, init: Boolean = true) {
        //友盟
        if (preInit) {
            preInitUmeng()
        }
        if (ConfigCacheUtil.instance.privacyPolicy == "1" && preInit && init) {
            initUmeng()
        } else if (init) {
            initUmeng()
        }
    }

    /**
     * Every offset and size is scaled by the screen density ratio. For example, with ratio 0.9 the
     * logo is (217 * 0.9).toInt() = 195 px wide and high, and the login button sits at (355 *
     * 0.9).toInt() = 319.
     */
    private fun buildAuthUiConfig(): JVerifyUIConfig.Builder {
        val ratio = ScreenAdapter.getDensityRatio()
        // 授权页自定义控件
        val titleView = LayoutInflater.from(appContext()).inflate(R.layout.layout_onkey_login_title, null, false)
        val otherView = LayoutInflater.from(appContext()).inflate(R.layout.layout_onkey_login_other, null, false)
        val joinView = LayoutInflater.from(appContext()).inflate(R.layout.layout_onkey_login_join, null, false)
        val loadingView = LayoutInflater.from(appContext()).inflate(R.layout.layout_loading, null, false)
        val returnBtnView = LayoutInflater.from(appContext()).inflate(R.layout.layout_onkey_login_return_btn, null, false)
        val titleLp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        titleLp.setMargins(0, 0, 0, 0)
        titleView.layoutParams = titleLp
        val otherViewLp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The "other login" view sits 440 dp (scaled) down from the top, below the login button.
        otherViewLp.setMargins(0, DimenUtil.dp2px((440 * ratio).toFloat()), 0, 0)
        otherView.layoutParams = otherViewLp
        val joinViewLp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        joinViewLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        joinViewLp.setMargins(0, 0, 0, DimenUtil.dp2px((20 * ratio).toFloat()))
        joinView.layoutParams = joinViewLp
        // The label comes from the cached global config, so building the page before
        // initGlobalConfig finishes shows the default value.
        joinView.findViewById<TextView>(R.id.dealer_title).text = ConfigCacheUtil.instance.appGlobalConfig.loginButtonName

        // loading
        loadingView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // privacy
        val uiConfig = JVerifyUIConfig.Builder()
        // The single privacy entry links to the page built by getPrivacyPolicyUrl with its default
        // arguments, so the native nav bar flag is 0.
        val privacy = PrivacyBean("用户隐私协议", getPrivacyPolicyUrl(), "和")
        uiConfig.setNavText("") // 授权页导航栏标题文字
        uiConfig.setNavTransparent(true)
        uiConfig.setNavColor(Color.WHITE) // 授权页导航栏颜色
        uiConfig.setNavTransparent(true)
        uiConfig.setStatusBarHidden(false)
        uiConfig.setStatusBarColorWithNav(true) //state bar color 设置和导航栏颜色一样
        uiConfig.setNavReturnBtnHidden(true) //授权页导航栏返回按钮隐藏
        uiConfig.setLogoImgPath("ic_launcher_onekey_logo") // logo图片路径
        uiConfig.setLogoWidth((217 * ratio).toInt()) // logo宽
        uiConfig.setLogoHeight((217 * ratio).toInt()) // logo高
        uiConfig.setLogoHidden(false) // 显示logo
        uiConfig.setNumberColor(-0xeeeeef) // 号码栏颜色
        uiConfig.setNumberSize(28) // 号码栏字体大小
        uiConfig.setNumFieldOffsetY((300 * ratio).toInt()) // 号码栏 y 偏移
        uiConfig.setLogBtnText("本机号码一键登录")
        uiConfig.setLogBtnImgPath("bg_btn_one_key_login")
        uiConfig.setLogBtnHeight((40 * ratio).toInt())
        uiConfig.setLogBtnOffsetY((355 * ratio).toInt()) // 登录按钮y偏移
        uiConfig.setLogBtnTextColor(Color.WHITE)
        uiConfig.setSloganTextColor(ContextCompat.getColor(appContext(), R.color.text_black_dc))
        uiConfig.setSloganOffsetY(-1)
        uiConfig.setSloganBottomOffsetY((77 * ratio).toInt())
        // The privacy checkbox starts unchecked.
        uiConfig.setPrivacyState(false)
        val privacyList: MutableList<PrivacyBean> = ArrayList<PrivacyBean>()
        privacyList.add(privacy)
        uiConfig.setPrivacyNameAndUrlBeanList(privacyList)
        //app 隐私条款的颜色，包括 text 的文字和书名号的颜色
        uiConfig.setAppPrivacyColor(-0x686868, -0xb55e01)
        //app隐私条款的前缀和包含的文字, 第一个text是协议前面的文字，第二个text是协议包含的文字
        uiConfig.setPrivacyText("登录即同意", "并授权" + AppInfoUtil.getAppName() + "App获取本机号码")
        uiConfig.setCheckedImgPath("check_box_selected") // 复选框图片名称
        uiConfig.setUncheckedImgPath("check_box_nor") // 未选择时的复选框图片名称
        uiConfig.setPrivacyCheckboxSize(14) //设置隐私复选框大小
        uiConfig.setPrivacyCheckboxMargin(0, 0, (16 * ratio).toInt(), 0)
        uiConfig.setPrivacyCheckboxInCenter(true) // 隐私复选框是否居中
        uiConfig.setPrivacyWithBookTitleMark(true) //协议名添加书名号
        //隐私条款局部设置
        uiConfig.setPrivacyMarginB((99 * ratio).toInt())
        uiConfig.setPrivacyMarginL((50 * ratio).toInt()) //隐私条款按钮页左边缘边距
        uiConfig.setPrivacyMarginR((50 * ratio).toInt()) //隐私条款按钮页右边缘边距
        uiConfig.setPrivacyNavColor(Color.WHITE)
        uiConfig.setPrivacyNavReturnBtn(returnBtnView) //隐私协议页面导航栏返回键自定义View
        uiConfig.setIsPrivacyViewDarkMode(false)
        uiConfig.setPrivacyStatusBarColorWithNav(true) // 协议页状态栏颜色跟随导航栏
        uiConfig.setPrivacyNavTitleTextColor(-0xeeeeef)
        // The title view is placed with a no-op click handler.
        uiConfig.addCustomView(titleView, false) { context, view -> onEmptyCustomView(context, view) }
        uiConfig.addCustomView(otherView, false) { context, view -> gotoLoginActivity(context, view) }
        // The join entry is added only when the global switch enables it; otherwise the page has
        // just the title and the other-login views.
        if (ConfigCacheUtil.instance.appGlobalConfig.showUi) {
            uiConfig.addCustomView(joinView, false) { context, view ->
                //点击加盟事件
                openFranchiseWeb(context, view)
            }
        }
        return uiConfig
    }

    private fun onEmptyCustomView(context: Context, view: View) {}


    /**
     * Clears the pending-login flag and opens LoginActivity from the current top activity. If no
     * top activity exists, nothing is started.
     */
    private fun gotoLoginActivity(context: Context, view: View) {
        //跳转登录页
        showLog("PageManagement.instance.topActivity === ${AppManager.pageManager.topActivity}")
        ChannelSession.setLoginPending(false)
        AppManager.pageManager.topActivity?.apply {
            val intent = Intent(this, LoginActivity::class.java)
            ActivityLauncher.putExtras(intent, "hasActionBar" to true)
            startActivity(intent)
        }
    }

    /**
     *  点击加盟事件
     */
    private fun openFranchiseWeb(context: Context, view: View) {
        AppManager.pageManager.topActivity?.apply {
            val intent = Intent(this, X5WebActivity::class.java)
            ActivityLauncher.putExtras(
                intent, "url" to ConfigCacheUtil.instance.appGlobalConfig.franchiseCottiUrl, "title" to ConfigCacheUtil.instance.appGlobalConfig.loginButtonName
            )
            startActivity(intent)
        }
    }

    /**
     * http-dns 请求回调
     */
    private class HttpDnsCallback : Callback {
        override fun onFailure(call: Call, e: IOException) {
            // A network failure leaves the cached list unchanged.
            AppLog.e("http-dns onFailure")
        }

        @Throws(IOException::class)
        override fun onResponse(call: Call, response: Response) {
            // Non-2xx responses are logged and skipped, so the previous cache stays.
            if (!response.isSuccessful) {
                AppLog.e("http-dns onResponse fail $response")
                return
            }
            val responseHeaders = response.headers()
            for (i in 0 until responseHeaders.size()) {
                // The headers go to standard output, not to AppLog.
                println(responseHeaders.name(i) + ": " + responseHeaders.value(i))
            }
            // string() reads the whole body and can be called only once per response.
            val strResult = response.body()!!.string()
            try {
                val service = Gson().fromJson(strResult, HttpDnsData::class.java)
                AppLog.d("http-dns onResponse success $service")
                // On any parse error the catch blocks below only log, so ChannelSession keeps its
                // earlier entries.
                ChannelSession.setHttpDnsIps(service.dns)
            } catch (e: JsonSyntaxException) {
                AppLog.e("http-dns json parse fail")
            } catch (e: Exception) {
                AppLog.e("http-dns Exception $e")
            }
        }
    }

    /**
     * 关于TBS初始化监听
     */
    private class TbsInitCallback : QbSdk.PreInitCallback {
        /**
         * Nothing is done when the core init finishes; only the view init result is logged.
         */
        override fun onCoreInitFinished() {}
        /**
         * isX5 is false when the X5 core failed to load.
         */
        override fun onViewInitFinished(isX5: Boolean) {
            //X5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
            showLog("TBS onViewInitFinished isX5: $isX5")
        }
    }

    /**
     * 监听x5内核的下载进度
     */
    private class TbsDownloadListener : TbsListener {
        /**
         * The TBS callbacks in this listener only log; no download or install state is kept.
         */
        override fun onDownloadFinish(progress: Int) {
            showLog("TBS onDownloadFinished: $progress")
        }

        override fun onDownloadProgress(progress: Int) {
            showLog("TBS Core Downloading: $progress")
        }

        override fun onInstallFinish(stateCode: Int) {
            showLog("TBS onInstallFinished: $stateCode")
        }
    }

    /**
     * @param authAction  loginAuth 响应事件
     */
    private class AuthPageListener(val authAction: (state: Int, code: Int, msg: String) -> Unit) : AuthPageEventListener() {
        override fun onEvent(cmd: Int, msg: String?) {
            showLog("authPageEventListener ====> cmd = $cmd  msg = $msg")
            // A null message becomes "" because authAction needs a non-null String.
            authAction.invoke(-1, cmd, msg ?: "")
        }
    }
}
