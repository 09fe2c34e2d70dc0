/*
 * Connects a Tencent X5 web view to native app features for whatever screen implements this
 * interface. initWebSetting configures the view, installs the page and chrome clients, and
 * registers bridge handlers. Each handler parses the page's JSON payload through one of the
 * default methods here and replies either with a returned JSON string or later through a
 * JsCallback. The companion object holds state shared by all implementers: the last back-press
 * time and the pending file-upload callbacks that the picker methods answer and then clear.
 * webView() must return the view before initWebSetting runs, or nothing is set up.
 */
package com.mivator.channel.app.widget.x5

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.mivator.channel.app.R
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.app.ext.addParam
import com.mivator.channel.app.app.ext.registerWebCallbackHandler
import com.mivator.channel.app.app.ext.registerWebHandler
import com.mivator.channel.app.app.network.JsonParams
import com.mivator.channel.app.data.emums.H5ChannelHandlerEnum
import com.mivator.channel.app.data.emums.PayChannel
import com.mivator.channel.app.data.model.DataTabSwitchEventModel
import com.mivator.channel.app.data.model.P
import com.mivator.channel.app.data.model.PushEventModelTargetItem
import com.mivator.channel.app.data.model.ToPayInfo
import com.mivator.channel.app.data.model.WebEventModelTargetItem
import com.mivator.channel.app.data.model.request.RequestAppUpdateViewModel
import com.mivator.channel.app.jpush.PushDispatchUtil
import com.mivator.channel.app.ui.activity.MainActivity
import com.mivator.channel.app.ui.activity.RequestMainViewModel
import com.mivator.channel.app.ui.activity.shop.model.RequestShopViewModel
import com.mivator.channel.app.utils.UserHelper
import com.mivator.channel.app.widget.jsBridge.BridgeWebView
import unnamed.BridgeWebViewClient
import com.mivator.channel.jlibrary.base.appContext
import com.mivator.channel.jlibrary.utils.data.SpUtil
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.DownloadListener
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.renvovan.rainbowchat.im.dto.CMDBody4AddFriendRequest
import com.renvovan.rainbowchat.im.dto.CMDBody4ProcessFriendRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityLauncher
import unnamed.AliPayHelper
import unnamed.AliPayManager
import unnamed.AppConfig
import unnamed.AppManager
import unnamed.BaseView
import unnamed.ChatManager
import unnamed.ChannelSession
import unnamed.ContextUtil
import unnamed.DeviceUtils
import unnamed.DimenUtil
import unnamed.FileDownloader
import unnamed.ImChatHelper
import unnamed.ImClient
import unnamed.ImCommandSender
import unnamed.ImUserManager
import unnamed.ImageEngineProvider
import unnamed.JsCallback
import unnamed.LoadingDialog
import unnamed.LogFileManager
import unnamed.LogUtil
import unnamed.Md5Util
import unnamed.QueryFriendInfoTask
import unnamed.ToastHelper
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale
import java.util.regex.Pattern
import org.json.JSONObject

interface X5WebPreView : BaseView {

    /**
     * As the companion of an interface, this holds one copy for the whole process, so every
     * implementing screen reads and writes the same back-press time and the same pending upload
     * callbacks.
     */
    companion object UploadState {
        @JvmStatic
        var lastBackPressTime = 0L
        var fileUploadCallback: ValueCallback<Uri>? = null
        var fileUploadCallbackArray: ValueCallback<Array<Uri>>? = null
    }

    /**
     * Does not download in-app: each download request is logged and handed to whatever external
     * app handles ACTION_VIEW for the URL. The current activity launches it, and if AppManager has
     * no current activity, nothing is opened.
     */
    class FileDownloadListener : DownloadListener {
        override fun onDownloadStart(
            url: String,
            userAgent: String,
            contentDisposition: String,
            mimetype: String,
            contentLength: Long
        ) {
            LogUtil.logD("url=$url")
            LogUtil.logD("userAgent=$userAgent")
            LogUtil.logD("contentDisposition=$contentDisposition")
            LogUtil.logD("mimetype=$mimetype")
            LogUtil.logD("contentLength=$contentLength")

            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            AppManager.getInstance().currentActivity()?.startActivity(intent)
        }
    }

    /**
     * Host activity; several methods finish it, set its result, or cast it to AppCompatActivity
     * for the loading dialog.
     */
    fun activity(): FragmentActivity

    fun context(): Context

    /**
     * May be null, so every use below goes through a safe call or an early return.
     */
    fun webView(): BridgeWebView?

    fun debugEditView(): EditText?

    fun showErrorPage()

    /**
     * Serves as the IM login gate that the friend and chat methods check before they query or send
     * anything.
     */
    fun isImOnline(): Boolean {
        return ImClient.getInstance().checkLogined()
    }

    /**
     * Loads only while the context is still active, so a late bridge call after the screen is
     * closing does nothing; a null URL becomes an empty string.
     */
    fun jsWebLoadUrl(url: String?) {
        if (ContextUtil.isActive(context())) {
            webView()?.loadUrl(url ?: "")
        }
    }

    /**
     * Reloads only while the context is still active, the same guard as jsWebLoadUrl.
     */
    fun jsWebReLoad() {
        if (ContextUtil.isActive(context())) {
            webView()?.reload()
        }
    }

    /**
     * Answers each pending upload callback with null so the page's file input is released, then
     * drops the reference so the same callback is never answered twice.
     */
    fun clearUploadCallbacks() {
        fileUploadCallback?.let {
            it.onReceiveValue(null)
            fileUploadCallback = null
        }
        fileUploadCallbackArray?.let {
            it.onReceiveValue(null)
            fileUploadCallbackArray = null
        }
    }

    /**
     * Starts the update check asynchronously and returns success at once; the outcome goes to
     * UpdateListCallback, not back to the page.
     */
    fun appUpdateWithStrResult(it: String?): String? {
        RequestAppUpdateViewModel().checkUpdate(true, UpdateListCallback(this))
        return JsonParams.success().jsonObject
    }

    /**
     * Does nothing on MainActivity or without a web view. It first steps back in web history and
     * finishes the activity only when there is no history left. When the payload carries p.t, the
     * activity finishes with RESULT_OK and that value as the "result" extra; for example
     * {"p":{"t":"ok"}} yields result "ok". A parse failure is swallowed and the screen stays open.
     * The page is always told success.
     */
    fun navigateBackWithStrResult(it: String?): String? {
        if (activity() !is MainActivity && webView() != null) {
            if (webView()?.canGoBack() == true) {
                webView()?.goBack()
            } else {
                try {
                    if (it == null) {
                        activity().finish()
                    } else {
                        val model = Gson().fromJson(it, WebEventModelTargetItem::class.java)
                        if (TextUtils.isEmpty(model.p?.t)) {
                            activity().finish()
                        } else {
                            activity().setResult(
                                AppCompatActivity.RESULT_OK,
                                Intent().putExtra("result", model.p?.t)
                            )
                            activity().finish()
                        }
                    }
                } catch (_: Exception) {
                }
            }
        }
        return JsonParams.success().jsonObject
    }

    /**
     * Same finish-with-optional-result rules as navigateBackWithStrResult, but it ignores web
     * history and closes the screen right away.
     */
    fun closePageWithStrResult(it: String?): String? {
        if (activity() !is MainActivity && webView() != null) {
            if (it == null) {
                activity().finish()
            } else {
                try {
                    val model = Gson().fromJson(it, WebEventModelTargetItem::class.java)
                    if (TextUtils.isEmpty(model.p?.t)) {
                        activity().finish()
                    } else {
                        activity().setResult(
                            AppCompatActivity.RESULT_OK,
                            Intent().putExtra("result", model.p?.t)
                        )
                        activity().finish()
                    }
                } catch (_: Exception) {
                }
            }
        }
        return JsonParams.success().jsonObject
    }

    /**
     * Parses the payload as a push target and lets PushDispatchUtil open it from this activity;
     * any exception goes back to the page as {"err": message}.
     */
    fun navigateToWithStrResult(it: String?): String? {
        return try {
            val model = Gson().fromJson(it, PushEventModelTargetItem::class.java)
            PushDispatchUtil.navigateToTarget(model, activity = activity())
            JsonParams.success().jsonObject
        } catch (e: Exception) {
            JsonParams().also { params ->
                params.addParam("err", e.toString())
            }.jsonObject
        }
    }

    /**
     * Posts the requested tab and anchor on the EVENT_DATA_TAB_SWITCH_NATIVE bus key so native tab
     * screens can react; missing fields are sent as empty strings.
     */
    fun dataTabSwitchWithStrResult(it: String?): String? {
        return try {
            val model = Gson().fromJson(it, WebEventModelTargetItem::class.java)
            LiveEventBus.get<Any>("EVENT_DATA_TAB_SWITCH_NATIVE")
                .post(
                    DataTabSwitchEventModel(
                        model.p?.dataRouterName ?: "",
                        model.p?.anchor ?: "",
                    )
                )
            JsonParams.success().jsonObject
        } catch (e: Exception) {
            JsonParams().also { params ->
                params.addParam("err", e.toString())
            }.jsonObject
        }
    }

    /**
     * Resizes the web view: with hide == true the height is fixed at 100dp, otherwise it wraps its
     * content. If the layout params are null or not FrameLayout params, the cast throws and the
     * page receives {"err": ...}.
     */
    fun homeNoChartsWithStrResult(it: String?): String? {
        return try {
            val model = Gson().fromJson(it, P::class.java)
            val lp = webView()?.layoutParams as FrameLayout.LayoutParams
            lp.height = if (model.hide == true) {
                DimenUtil.dp2px(100f)
            } else {
                FrameLayout.LayoutParams.WRAP_CONTENT
            }
            webView()?.layoutParams = lp
            JsonParams.success().jsonObject
        } catch (e: Exception) {
            JsonParams().also { params ->
                params.addParam("err", e.toString())
            }.jsonObject
        }
    }

    /**
     * Builds {"p":{"subject","subjectShop","loginuser","subjectShopListCount"}} for the page from
     * the session and cached login data.
     */
    fun subjectWithStrResult(it: String?): String? {
        val currentShop = ChannelSession.getSubjectShop()
        // A missing shop defaults to mdCode -2, so both "no shop" and any negative code (for
        // example -1) send subjectShop as null.
        val subjectShop = if ((currentShop?.mdCode ?: -2L) < 0L) {
            null
        } else {
            ChannelSession.getSubjectShop()
        }
        subjectShop?.apply {
            // For franchise types 4 and 5, the agent code is written into franchiseMdCode on this
            // shop object before it is serialized, so the page sees the agent code in that field.
            franchiseMdCode = if (franchiseType == 4L || franchiseType == 5L) {
                franchiseAgentMdCode
            } else {
                franchiseMdCode
            }
        }
        val subject = ChannelSession.getSubject()
        subject?.account = UserHelper.getAccount()
        // The cached user info is a JSON string that defaults to "{}", so with nothing cached,
        // loginuser becomes an empty object.
        val userInfo = ConfigCacheUtil.spUtil
            .getValue("SP_KEY_APP_USER_INFO", "{}", SpUtil.SpFileNameEnum.SP_FILE_NAME_APP) as String
        val params = JsonParams()
        val params1 = JsonParams()
        params1.addParam("subject", subject)
        params1.addParam("subjectShop", subjectShop)
        // Parsed into a JsonObject so it nests as an object in the reply rather than as an escaped
        // string.
        params1.addParam("loginuser", JsonParser.parseString(userInfo).asJsonObject)
        params1.addParam("subjectShopListCount", ChannelSession.getSubjectShopList().size)
        params.addParam("p", params1)
        return params.jsonObject
    }

    fun webViewBgColor(): Int {
        return ContextCompat.getColor(context(), R.color.background)
    }

    /**
     * Handles the back key. Web history is used first. On MainActivity a second press within 3
     * seconds exits, and any other activity finishes immediately. Example: lastBackPressTime 0,
     * press at 10000 → toast and store 10000; press at 11500 → 1500 < 3000 → finish. Every back
     * press returns true so the system default never runs; other keys return false.
     */
    fun onX5KeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView()?.canGoBack() == true) {
                webView()?.goBack()
                return true
            }
            val currentTime = System.currentTimeMillis()
            // Because lastBackPressTime lives in the shared companion, a press recorded on one
            // screen also counts toward the window on another.
            if ((currentTime - lastBackPressTime) >= 3000L && activity() is MainActivity) {
                ToastHelper.show("再按一次返回键退出")
                lastBackPressTime = currentTime
            } else {
                activity().finish()
            }
            return true
        }
        return false
    }

    /**
     * Opens the shop selection screen on the current activity with the page's JSON as
     * "selectedshop"; a null payload throws at !! and is swallowed, so nothing opens.
     */
    fun onChooseShopFromWeb(shopJsonString: String?) {
        try {
            AppManager.getInstance().currentActivity()?.let { current ->
                ActivityLauncher.start(current, "selectedshop" to shopJsonString!!)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Call once the web view exists. The order is settings, background, download listener, page
     * client, chrome client, then bridge handlers. It returns immediately when webView() is null.
     */
    fun initWebSetting() {
        if (webView() == null) return
        val subjectShop = ChannelSession.getSubjectShop()
        // Assist mode comes from the current subject shop and is false when there is none; it only
        // affects the user agent below.
        val isAssistMode = subjectShop?.isAssistMode() ?: false
        webView()?.settings?.apply {
            javaScriptEnabled = true
            allowFileAccess = true
            setSupportZoom(true)
            databaseEnabled = true
            allowFileAccess = true
            domStorageEnabled = true
            setGeolocationEnabled(true)
            val mode = if (isAssistMode) "assist" else "normal"
            // Appends ";<appCode>-<versionName>-<assist|normal>-<deviceId>" to the default agent
            // so pages can recognise the app, its version, the shop mode and the device, e.g.
            // "...;code-1.0-assist-id".
            setUserAgent(
                "$userAgentString;${AppConfig.getInstance().getAppCode()}-${AppConfig.getInstance().getVersionName()}-${mode}-${AppConfig.getInstance().getDeviceId()}"
            )
        }
        webView()?.setBackgroundColor(webViewBgColor())
        webView()?.setDownloadListener(FileDownloadListener())
        setupWebViewClient()
        setupWebChromeClient()
        registerJsHandlers()
    }

    /**
     * Hooks the view into Sensors analytics, then installs a BridgeWebViewClient subclass. Each
     * override calls super first, so the bridge's own handling still runs, and then forwards page
     * start and finish to webLoadStart/webLoadFinished and load errors to showErrorPage.
     */
    private fun setupWebViewClient() {
        if (webView() == null) return
        SensorsDataAPI.sharedInstance().showUpX5WebView(webView(), true)
        val bridge = webView()
        webView()?.setWebViewClient(object : BridgeWebViewClient(bridge) {
            override fun onPageStarted(p0: WebView?, p1: String?, p2: Bitmap?) {
                super.onPageStarted(p0, p1, p2)
                webLoadStart()
            }

            override fun onPageFinished(p0: WebView?, p1: String?) {
                super.onPageFinished(p0, p1)
                webLoadFinished()
            }

            override fun onReceivedError(p0: WebView?, p1: Int, p2: String?, p3: String?) {
                super.onReceivedError(p0, p1, p2, p3)
                showErrorPage()
            }

            override fun onReceivedHttpError(p0: WebView?, p1: WebResourceRequest?, p2: WebResourceResponse?) {
                super.onReceivedHttpError(p0, p1, p2)
                // Only main-frame HTTP errors show the error page, so a failing image or script
                // does not replace an otherwise loaded page.
                if (p1?.isForMainFrame == true) showErrorPage()
            }
        })
    }

    private fun setupWebChromeClient() {
        if (webView() == null) return
        val activity = activity()
        // The chrome client gets this view and its activity, which is how chrome events reach the
        // hooks and picker methods below.
        webView()?.webChromeClient = X5WebChromeClient(this, activity)
    }

    /**
     * registerWebHandler handlers return their reply string synchronously;
     * registerWebCallbackHandler handlers receive a JsCallback and may reply later, which the
     * network, payment, download and IM actions need. EVENT_CHANNEL and OPEN_DOWNLOAD_DIR only
     * reply success. Handler objects receive this view so they can call back into the default
     * methods.
     */
    private fun registerJsHandlers() {
        if (webView() == null) return
        val bridge = webView() ?: return

        bridge.registerWebHandler(H5ChannelHandlerEnum.EVENT_CHANNEL) { JsonParams.success().jsonObject }
        bridge.registerWebHandler(H5ChannelHandlerEnum.HOME_NO_CHARTS, HomeFragmentResultHandler(this))
        bridge.registerWebHandler(H5ChannelHandlerEnum.UPDATE_MSG_BADGE, HomeMsgReloadHandler)
        bridge.registerWebCallbackHandler(H5ChannelHandlerEnum.DOWNLOAD_FILE, DownloadFileHandler(this))
        bridge.registerWebCallbackHandler(H5ChannelHandlerEnum.SCREEN_ORIENTATION, ScreenOrientationHandler(this))
        bridge.registerWebHandler(H5ChannelHandlerEnum.LOGIN_TOKEN, LoginTokenHandler)
        bridge.registerWebHandler(H5ChannelHandlerEnum.APP_UPDATE_RED_DOT_DISMISS, RedDotDismissHandler)
        bridge.registerWebHandler(H5ChannelHandlerEnum.NAVIGATE_TO, PushDispatchHandler(this))
        bridge.registerWebHandler(H5ChannelHandlerEnum.NAVIGATE_BACK, NavigateBackHandler(this))
        bridge.registerWebHandler(H5ChannelHandlerEnum.CLOSE_PAGE, ClosePageHandler(this))
        bridge.registerWebCallbackHandler(H5ChannelHandlerEnum.ROUTER_LIST) { data, callback ->
            routerListResult(data, callback)
        }
        bridge.registerWebCallbackHandler(H5ChannelHandlerEnum.PERMISSION_LIST) { data, callback ->
            permissionResult(data, callback)
        }
        bridge.registerWebHandler(H5ChannelHandlerEnum.SUBJECT) { subjectWithStrResult(it) }
        bridge.registerWebHandler(H5ChannelHandlerEnum.APP_UPDATE) { appUpdateWithStrResult(it) }
        bridge.registerWebHandler(H5ChannelHandlerEnum.DATA_TAB_SWITCH) { dataTabSwitchWithStrResult(it) }
        bridge.registerWebHandler(H5ChannelHandlerEnum.OPEN_DOWNLOAD_DIR) { JsonParams.success().jsonObject }
        bridge.registerWebHandler(H5ChannelHandlerEnum.APP_VERSION_INFO, AppInfoParamsHandler)
        bridge.registerWebHandler(H5ChannelHandlerEnum.LOGOUT, TokenExpireHandler)
        bridge.registerWebCallbackHandler(H5ChannelHandlerEnum.TO_PAY, PayCallbackHandler(this))
        bridge.registerWebCallbackHandler(H5ChannelHandlerEnum.WEB_SWITCH_SHOP, SwitchSubjectShopHandler(this))
        bridge.registerWebCallbackHandler(H5ChannelHandlerEnum.SUBJECT_SHOP_LIST, SelectShopAcrossHandler(this))
        bridge.registerWebCallbackHandler(H5ChannelHandlerEnum.FETCH_PUSH_ORIGIN, FetchPushTargetHandler(this))
        bridge.registerWebHandler(H5ChannelHandlerEnum.CHOOSE_SHOP, ChooseShopHandler(this))
        bridge.registerWebCallbackHandler(H5ChannelHandlerEnum.IM_CONTACT_MSG_RELOAD, HomeReloadHandler)
        bridge.registerWebHandler(H5ChannelHandlerEnum.IM_NAVIGATE_TO_PERSON_INFO, FriendInfoHandler(this))
        bridge.registerWebHandler(H5ChannelHandlerEnum.IM_SEND_PERSONAL_CARD, SendFriendCardHandler(this))
        bridge.registerWebHandler(H5ChannelHandlerEnum.IM_CREATE_GROUP_FROM_H5, CreateGroupHandler(this))
        bridge.registerWebHandler(H5ChannelHandlerEnum.IM_NAVIGATE_TO_GROUP_CHAT, GroupChatHandler(this))
        bridge.registerWebHandler(H5ChannelHandlerEnum.IM_NAVIGATE_TO_FRIEND_CHAT, ChatInfoHandler(this))
        bridge.registerWebCallbackHandler(H5ChannelHandlerEnum.IM_ADD_FRIEND_REQUEST, AddFriendHandler(this))
        bridge.registerWebCallbackHandler(H5ChannelHandlerEnum.IM_AGREE_FRIEND_REQUEST, AgreeFriendHandler(this))
        bridge.registerWebCallbackHandler(H5ChannelHandlerEnum.IM_REJECT_FRIEND_REQUEST, RejectFriendHandler(this))
        bridge.registerWebHandler(H5ChannelHandlerEnum.IM_USER_MODULE_CLICK, ImJumpHandler(this))
    }

    /**
     * With p.reRequest true it fetches the permission list again and replies through
     * PermissionListCallback; otherwise it replies with the cached list as JSON. Null data makes
     * Gson return null, so .p throws and the page receives {"err": ...}.
     */
    fun permissionResult(data: String?, jsCallback: JsCallback?) {
        val viewModel = RequestMainViewModel()
        try {
            val p = Gson().fromJson(data, WebEventModelTargetItem::class.java).p
            if (p?.reRequest == true) {
                viewModel.permissionLabel(PermissionListCallback(jsCallback))
            } else {
                val result = ConfigCacheUtil.gson.toJson(ConfigCacheUtil.permissionList)
                LogUtil.logD("返回${H5ChannelHandlerEnum.PERMISSION_LIST.des}结果 $result")
                jsCallback?.onCallBack(result)
            }
        } catch (e: Exception) {
            val params = JsonParams()
            params.addParam("err", e.toString())
            val result = params.jsonObject
            LogUtil.logD("返回${H5ChannelHandlerEnum.PERMISSION_LIST.des}结果 $result")
            jsCallback?.onCallBack(result)
        }
    }

    /**
     * Same pattern as permissionResult, for the router list. On reRequest, the reply is the
     * refreshed ConfigCacheUtil.routerList, serialized once menuTabsRouter's completion block
     * runs.
     */
    fun routerListResult(data: String?, jsCallback: JsCallback?) {
        val viewModel = RequestMainViewModel()
        try {
            val p = Gson().fromJson(data, WebEventModelTargetItem::class.java).p
            if (p?.reRequest == true) {
                viewModel.menuTabsRouter {
                    jsCallback?.onCallBack(ConfigCacheUtil.gson.toJson(ConfigCacheUtil.routerList))
                }
            } else {
                val result = ConfigCacheUtil.gson.toJson(ConfigCacheUtil.routerList)
                LogUtil.logD("返回${H5ChannelHandlerEnum.ROUTER_LIST.des}结果 $result")
                jsCallback?.onCallBack(result)
            }
        } catch (e: Exception) {
            val params = JsonParams()
            params.addParam("err", e.toString())
            val result = params.jsonObject
            LogUtil.logD("返回${H5ChannelHandlerEnum.ROUTER_LIST.des}结果 $result")
            jsCallback?.onCallBack(result)
        }
    }

    /**
     * Parses the payload, rejects an empty fileUrl, shows a loading message, downloads into the
     * public download directory, and then hands the local path to saveFileToMediaStore. Each
     * failure replies {"err": ...} when a callback exists and otherwise returns silently.
     */
    fun downloadResult(data: String?, jsCallback: JsCallback?) {
        // 解析Json
        val model: WebEventModelTargetItem
        try {
            model = Gson().fromJson(data, WebEventModelTargetItem::class.java)
        } catch (e: Exception) {
            // 解析Json异常
            if (jsCallback != null) {
                val params = JsonParams()
                params.addParam("err", e.toString())
                jsCallback.onCallBack(params.jsonObject)
            }
            return
        }

        // 无效的downloadUrl
        if (TextUtils.isEmpty(model.p?.fileUrl)) {
            if (jsCallback != null) {
                val params = JsonParams()
                params.addParam("err", "下载数据异常")
                jsCallback.onCallBack(params.jsonObject)
            }
            return
        }

        showWebLoading("下载中")
        // The target file name comes from downloadFileName, so a bad or missing name falls back to
        // a hash of the URL.
        downloadFile(
            model.p?.fileUrl ?: "",
            LogFileManager.getPublicDownloadPathExt(
                downloadFileName(model.p?.fileName, model.p?.fileUrl ?: "")
            ),
            object : JsCallback {
                override fun onCallBack(data: String) {
                    // The downloaded path serves both as the MIME-type source and as the file to
                    // copy, so the type is decided by the local file's extension.
                    saveFileToMediaStore(data, data, jsCallback)
                }
            }
        )
    }

    /**
     * Keeps only the last path segment of the requested name and falls back to the lowercase MD5
     * of the URL when that is empty, "." or "..". Examples: "a/b/report.pdf" → "report.pdf"; "../"
     * → "" → hash; null → hash. This keeps the saved file inside the download directory.
     */
    private fun downloadFileName(fileName: String?, fileUrl: String): String {
        val name = fileName?.substringAfterLast('/')
        return if (name.isNullOrEmpty() || name == "." || name == "..") {
            Md5Util.getMD5(fileUrl).lowercase(Locale.getDefault())
        } else {
            name
        }
    }

    /**
     * The listener first dismisses the loading message and then forwards the downloaded file path
     * to the given callback.
     */
    private fun downloadFile(url: String, localFilePath: String, jsCallback: JsCallback) {
        FileDownloader.download(url, localFilePath, showProgress = false, listener = { filePath ->
            dismissWebLoading()
            jsCallback.onCallBack(filePath)
        })
    }

    /**
     * The MIME type comes from the file extension. Files that are not images or videos get a toast
     * with their download path and no page reply, and they are not deleted. Images and videos are
     * inserted under DCIM, copied across, and answered with {"result": ...} plus a toast; the
     * local copy is then deleted. If the local file is missing, the method returns with no reply.
     */
    fun saveFileToMediaStore(url: String, localFilePath: String, jsCallback: JsCallback?) {
        val mimeType = getMIMEType(url)
        val isImage = mimeType?.startsWith("image/") ?: false
        val isVideo = mimeType?.startsWith("video/") ?: false
        val isDocument = mimeType?.startsWith("application/") == true || mimeType?.startsWith("text/") == true
        val application = appContext
        val collection: Uri = if (isImage) {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        } else if (isVideo) {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        } else if (isDocument) {
            MediaStore.Downloads.EXTERNAL_CONTENT_URI
        } else {
            // 不支持的文件类型
            MediaStore.Downloads.EXTERNAL_CONTENT_URI
        }
        val fileName = getFileName(localFilePath)
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
        // Only images and videos are copied into the media store; every other type stays where it
        // was downloaded.
        if (!isImage && !isVideo) {
            showToast("下载完成，文件路径$localFilePath", 4000L)
            return
        }
        // DCIM is stored as RELATIVE_PATH and read back below to build the path shown in the
        // toast.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
        val uri = application.contentResolver.insert(collection, values)
        val file = File(localFilePath)
        if (!file.exists()) {
            return
        }
        try {
            val inputStream: InputStream = FileInputStream(file)
            val outputStream: OutputStream? = application.contentResolver.openOutputStream(uri!!)
            val buffer = ByteArray(4096)
            // Copies in 4 KB chunks until read returns -1; with a null output stream the bytes are
            // read but not written.
            while (true) {
                val read = inputStream.read(buffer)
                if (read == -1) {
                    break
                }
                outputStream?.write(buffer, 0, read)
            }
            inputStream.close()
            outputStream?.close()
            val relativePath = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)
            // This file object is built only for the toast text, from the public DCIM directory
            // and the display name.
            val savedFile = File(Environment.getExternalStoragePublicDirectory(relativePath), fileName)
            if (jsCallback != null) {
                val params = JsonParams()
                params.addParam("result", "下载完成")
                jsCallback.onCallBack(params.jsonObject)
            }
            showToast("下载完成，文件路径${savedFile.absolutePath}", 4000L)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Runs after both a successful copy and an IOException, so the downloaded copy in the
            // download directory is always removed once the media-store path is taken.
            file.delete()
        }
    }

    /**
     * Looks up the origin for the payload's msgType in pushOriginMap using a Long key and replies
     * {"origin": ...}, with "" when there is no entry. An absent or non-numeric msgType makes
     * toLong throw, and the page receives {"err": ...}. Example: {"msgType":"3"} → key 3L.
     */
    fun fetchPushTarget(data: String?, jsCallback: JsCallback?) {
        try {
            val msgType = JSONObject(data).optString("msgType")
            val origin = ConfigCacheUtil.pushOriginMap[msgType?.toLong()] ?: ""
            val params = JsonParams()
            params.put("origin", origin)
            jsCallback?.onCallBack(params.jsonObject)
        } catch (e: Exception) {
            val params = JsonParams()
            params.addParam("err", e.toString())
            jsCallback?.onCallBack(params.jsonObject)
        }
    }

    /**
     * The payload's channel, compared against the PayChannel values, picks the payment manager.
     * The first branch replies "success", "cancel" or the error message; the second forwards the
     * helper's result string. An unknown channel or a parse failure sends no reply.
     */
    fun goToPay(data: String?, jsCallback: JsCallback?) {
        try {
            val payInfo = Gson().fromJson(data, ToPayInfo::class.java)
            if (payInfo.channel == PayChannel.WX_PAY.channel) {
                AliPayManager.getInstance(activity())?.pay(payInfo.payInfo, object : AliPayManager.AliPayListener {
                    override fun onSuccess() { jsCallback?.onCallBack("success") }
                    override fun onCancel() { jsCallback?.onCallBack("cancel") }
                    override fun onError(errorCode: Int, errorMsg: String?) { jsCallback?.onCallBack(errorMsg) }
                })
            } else if (payInfo.channel == PayChannel.ALI_PAY.channel) {
                AliPayHelper.getInstance(activity())?.pay(payInfo.payInfo) { result ->
                    jsCallback?.onCallBack(result)
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Refreshes the subject shop list and then replies resultCode 1 when shopMdCode is present and
     * 2 when it is empty. Invalid JSON replies 2 at once. The code only decides resultCode; it is
     * not passed to the request.
     */
    fun switchSubjectShop(data: String?, jsCallback: JsCallback?) {
        try {
            val shopMdCode = JSONObject(data).optString("shopMdCode")
            RequestShopViewModel().getSubjectShopList {
                val params = JsonParams()
                params.put("resultCode", if (shopMdCode.isNullOrEmpty()) 2 else 1)
                jsCallback?.onCallBack(params.jsonObject)
            }
        } catch (e: Exception) {
            val params = JsonParams()
            params.put("resultCode", 2)
            jsCallback?.onCallBack(params.jsonObject)
        }
    }

    fun selectShopAcrossWebView(data: String?, jsCallback: JsCallback?) {
    }

    fun gotoFriendInfoPage(data: String?) {
    }

    fun sendFriendCard(data: String?) {
    }

    /**
     * Stops with a toast when the network or IM login is missing. Otherwise it queries the
     * friend's info in the background and then starts the chat; the query result itself is not
     * used. Null data does nothing, and invalid JSON throws out of this method.
     */
    fun imJumpToChat(data: String?) {
        if (!DeviceUtils.isNetworkConnected(context())) {
            showToast("网络连接错误，请检查网络")
            return
        }
        if (!isImOnline()) {
            showToast("请先登录IM后再试")
            return
        }
        if (data != null) {
            val obj = JSONObject(data)
            val userUid = obj.optString("userUid")
            val chatWithoutFriendShip = obj.optBoolean("chatWithoutFriendShip")
            val activity = activity()
            object : QueryFriendInfoTask(activity) {
                override fun onQueryResult(result: Any?) {
                    ImChatHelper.startChat(activity, userUid, chatWithoutFriendShip)
                }
            }.execute(false, null, userUid)
        }
    }

    /**
     * Uses the same network and IM guards, shows the loading dialog, queries the friend's info,
     * and then sends the agreement; the page's resultCode comes from sendAgreeFriendRequest.
     */
    fun agreeFriend(data: String?, jsCallback: JsCallback?) {
        if (!DeviceUtils.isNetworkConnected(context())) {
            showToast("网络连接错误，请检查网络")
            return
        }
        if (!isImOnline()) {
            showToast("请先登录IM后再试")
            return
        }
        if (data != null) {
            val userUid = JSONObject(data).optString("userUid")
            LoadingDialog.showLoading(activity() as AppCompatActivity)
            val activity = activity()
            object : QueryFriendInfoTask(activity) {
                override fun onQueryResult(result: Any?) {
                    sendAgreeFriendRequest(userUid, jsCallback)
                }
            }.execute(false, null, userUid)
        }
    }

    /**
     * After the friend query, the rejection runs in the activity's lifecycleScope. If the activity
     * is destroyed first, the coroutine is cancelled and the page gets no reply.
     */
    fun rejectFriend(data: String?, jsCallback: JsCallback?) {
        if (!DeviceUtils.isNetworkConnected(context())) {
            showToast("网络连接错误，请检查网络")
            return
        }
        if (!isImOnline()) {
            showToast("请先登录IM后再试")
            return
        }
        if (data != null) {
            val userUid = JSONObject(data).optString("userUid")
            LoadingDialog.showLoading(activity() as AppCompatActivity)
            val activity = activity()
            object : QueryFriendInfoTask(activity) {
                override fun onQueryResult(result: Any?) {
                    activity.lifecycleScope.launch {
                        val code = sendRejectFriendRequest(userUid)
                        val params = JsonParams()
                        params.put("resultCode", code)
                        jsCallback?.onCallBack(params.jsonObject)
                    }
                }
            }.execute(false, null, userUid)
        }
    }

    /**
     * Uses the same guards and query as the other friend actions, then forwards the original
     * payload to sendAddFriendRequestEvent.
     */
    fun sendAddFriendRequest(data: String?, jsCallback: JsCallback?) {
        if (!DeviceUtils.isNetworkConnected(context())) {
            showToast("网络连接错误，请检查网络")
            return
        }
        if (!isImOnline()) {
            showToast("请先登录IM后再试")
            return
        }
        if (data != null) {
            val userUid = JSONObject(data).optString("userUid")
            val activity = activity()
            object : QueryFriendInfoTask(activity) {
                override fun onQueryResult(result: Any?) {
                    sendAddFriendRequestEvent(data, jsCallback)
                }
            }.execute(false, null, userUid)
        }
    }

    /**
     * Absent fields become "" or 0 through optString and optInt. The send runs in doInBackground,
     * and resultCode is replied from onPostExecute on the main thread.
     */
    fun sendAddFriendRequestEvent(data: String?, jsCallback: JsCallback?) {
        if (data != null) {
            val obj = JSONObject(data)
            val userUid = obj.optString("userUid")
            val requestInfo = obj.optString("requestInfo")
            val remark = obj.optString("remark")
            val addOrigin = obj.optInt("addOrigin")
            object : AsyncTask<Any?, Int, Int>() {
                override fun doInBackground(vararg params: Any?): Int {
                    return ImCommandSender.sendAddFriendRequest(
                        context(),
                        buildAddFriendBody(userUid, requestInfo, remark, addOrigin)
                    )
                }

                override fun onPostExecute(result: Int) {
                    val params = JsonParams()
                    params.put("resultCode", result)
                    jsCallback?.onCallBack(params.jsonObject)
                }
            }.execute()
        }
    }

    /**
     * 添加好友请求（阻塞，须在后台线程调用）；返回0表示成功
     */
    fun requestAddFriend(userUid: String, requestInfo: String, remark: String, source: Int): Int {
        // Builds the same body as the event path, with source stored as addOrigin.
        return ImCommandSender.sendAddFriendRequest(
            context(),
            buildAddFriendBody(userUid, requestInfo, remark, source)
        )
    }

    /**
     * 清空与该用户的聊天记录；返回0表示成功
     */
    fun requestClearRecord(userUid: String): Int {
        // Clears the local message store for that user; the result is always 0.
        ChatManager.getInstance().messagesProvider.clear(userUid)
        return 0
    }

    /**
     * Sends on an AsyncTask background thread and replies {"resultCode": n} on the main thread.
     */
    fun sendAgreeFriendRequest(userUid: String, jsCallback: JsCallback?) {
        object : AsyncTask<Any?, Int, Int>() {
            override fun doInBackground(vararg params: Any?): Int {
                return ImCommandSender.sendAgreeFriendRequest(context(), buildProcessFriendBody(userUid))
            }

            override fun onPostExecute(result: Int) {
                val params = JsonParams()
                params.put("resultCode", result)
                jsCallback?.onCallBack(params.jsonObject)
            }
        }.execute()
    }

    suspend fun sendRejectFriendRequest(userUid: String): Int {
        // context() is read on the calling thread before switching to the IO dispatcher, so the
        // host is not touched from the IO thread.
        val context = context()
        return withContext(Dispatchers.IO) {
            ImCommandSender.sendRejectFriendRequest(context, buildProcessFriendBody(userUid))
        }
    }

    private fun buildAddFriendBody(
        userUid: String?,
        requestInfo: String?,
        remark: String?,
        addOrigin: Int
    ): CMDBody4AddFriendRequest {
        val body = CMDBody4AddFriendRequest()
        // When there is no local user info, localUserUid is null.
        val localUser = ImUserManager.getInstance().getLocalUserInfo()
        body.localUserUid = localUser?.userUid
        body.friendUserUid = userUid
        body.desc = requestInfo
        body.remark = remark
        body.addOrigin = addOrigin
        return body
    }

    private fun buildProcessFriendBody(userUid: String?): CMDBody4ProcessFriendRequest {
        val localUser = ImUserManager.getInstance().getLocalUserInfo()
        return CMDBody4ProcessFriendRequest(localUser?.userUid, userUid)
    }

    /**
     * The hooks from here on are default no-ops that implementers override; the page client,
     * chrome client and download path call them.
     */
    fun showCustomView(view: View?, callback: IX5WebChromeClient.CustomViewCallback?) {
    }

    fun hideCustomView() {
    }

    fun showWebLoading(message: String) {
    }

    fun dismissWebLoading() {
    }

    fun updateWebTitle(title: String) {
    }

    fun webLoadFinished() {
    }

    fun webLoadStart() {
    }

    /**
     * SAF框架获取文件
     */
    fun selectFiles(acceptTypes: Array<String>) {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            type = "*/*"
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes)
        }
        if (intent.resolveActivity(activity().packageManager) != null) {
            startFileSelect(intent)
        }
    }

    fun startFileSelect(intent: Intent) {
        clearUploadCallbacks()
    }

    fun startWebActivityForResult(intent: Intent) {
        activity().startActivity(intent)
    }

    fun selectPhoto(
        isMultiple: Boolean = false,
        maxSelectNum: Int = 9,
        selectMimeType: Int = SelectMimeType.TYPE_IMAGE
    ) {
        // Selection mode 2 allows multiple items and 1 allows one. The chosen paths become URIs
        // and go to the shared array callback, which is then cleared; for example three picks
        // deliver an array of three. Cancelling answers both pending callbacks with null.
        PictureSelector.create(activity())
            .openGallery(selectMimeType)
            .setSelectionMode(if (isMultiple) 2 else 1)
            .setMaxSelectNum(maxSelectNum)
            .setImageEngine(ImageEngineProvider.getInstance())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    val uris = result.orEmpty().map { Uri.parse(it.path) }.toTypedArray()
                    fileUploadCallbackArray?.onReceiveValue(uris)
                    fileUploadCallbackArray = null
                }

                override fun onCancel() {
                    clearUploadCallbacks()
                }
            })
    }

    /**
     * 打开文件夹获取文件
     */
    fun openSystemGallery2() {
        // Uses the system gallery for all media types and delivers the result exactly as
        // selectPhoto does.
        PictureSelector.create(activity())
            .openSystemGallery(SelectMimeType.ofAll())
            .forSystemResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    val uris = result.orEmpty().map { Uri.parse(it.path) }.toTypedArray()
                    fileUploadCallbackArray?.onReceiveValue(uris)
                    fileUploadCallbackArray = null
                }

                override fun onCancel() {
                    clearUploadCallbacks()
                }
            })
    }

    /**
     * 打开相机
     */
    fun takePhoto() {
        // Opens the camera for images and delivers or cancels through the shared callbacks, as
        // selectPhoto does.
        PictureSelector.create(activity())
            .openCamera(SelectMimeType.ofImage())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    val uris = result.orEmpty().map { Uri.parse(it.path) }.toTypedArray()
                    fileUploadCallbackArray?.onReceiveValue(uris)
                    fileUploadCallbackArray = null
                }

                override fun onCancel() {
                    clearUploadCallbacks()
                }
            })
    }

    fun startShoot(
        valueCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ) {
        fileChooserParams?.let { params ->
            if (params.isCaptureEnabled) {
                takePhoto()
            } else {
                // all() is true for an empty array, so empty acceptTypes take this branch and call
                // selectFiles with an empty type list.
                if (params.acceptTypes.all { it.startsWith("application") }) {
                    selectFiles(params.acceptTypes)
                } else if (params.acceptTypes.all { it.isEmpty() }) {
                    selectFiles(arrayOf("*/*"))
                } else {
                    val isMultiple = params.mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE
                    val isImage = params.acceptTypes.all { it.startsWith("image") }
                    val isVideo = params.acceptTypes.all { it.startsWith("video") }
                    val selectMimeType = when {
                        isImage -> SelectMimeType.TYPE_IMAGE
                        isVideo -> SelectMimeType.TYPE_VIDEO
                        else -> SelectMimeType.TYPE_ALL
                    }
                    selectPhoto(isMultiple, selectMimeType = selectMimeType)
                }
            }
        } ?: valueCallback?.onReceiveValue(null)
    }

    fun getFileExtensionFromUrl(url: String): String? {
        // URL为空直接返回
        if (!TextUtils.isEmpty(url)) {
            var fileName = url
            var index = fileName.lastIndexOf('#')
            if (index > 0) {
                fileName = fileName.substring(0, index)
            }
            index = fileName.lastIndexOf('?')
            if (index > 0) {
                fileName = fileName.substring(0, index)
            }
            index = fileName.lastIndexOf('/')
            if (index >= 0) {
                fileName = fileName.substring(index + 1)
            }
            // The name must consist only of letters, digits, _ . - ( ) % and 、, or no extension is
            // returned.
            if (fileName.isNotEmpty() &&
                Pattern.matches("[\\p{L}0-9_.\\-()%、]+", fileName)
            ) {
                val lastIndexDot = fileName.lastIndexOf('.')
                if (lastIndexDot >= 0) {
                    return fileName.substring(lastIndexDot + 1)
                }
            }
        }
        return ""
    }

    /**
     * An empty or unknown extension makes MimeTypeMap return null, which callers treat as neither
     * image nor video.
     */
    fun getMIMEType(url: String?): String? {
        // 从URL中提取文件扩展名
        val fileExtension = getFileExtensionFromUrl(url ?: "")
        return fileExtension?.let {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(it)
        }
    }

    /**
     * Returns the text after the last "/", or the whole string when there is none; a trailing
     * slash gives "".
     */
    fun getFileName(url: String): String? {
        val urlParts = url.split("/").toTypedArray()
        return urlParts[urlParts.size - 1]
    }

    fun getImageContentUri(context: Context, filePath: String, mimetype: String): Uri? {
        if (mimetype.startsWith("image")) {
            val cursor = context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID),
                MediaStore.Images.Media.DATA + "=? ",
                arrayOf(filePath), null
            )
            return if (cursor != null && cursor.moveToFirst()) {
                val id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                val baseUri = Uri.parse("content://media/external/images/media")
                Uri.withAppendedPath(baseUri, "" + id)
            } else {
                val values = ContentValues()
                values.put(MediaStore.Images.Media.DATA, filePath)
                context.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values
                )
            }
        }
        if (mimetype.startsWith("video")) {
            val cursor = context.contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Video.Media._ID),
                MediaStore.Video.Media.DATA + "=? ",
                arrayOf(filePath), null
            )
            return if (cursor != null && cursor.moveToFirst()) {
                val id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                val baseUri = Uri.parse("content://media/external/video/media")
                Uri.withAppendedPath(baseUri, "" + id)
            } else {
                val values = ContentValues()
                values.put(MediaStore.Video.Media.DATA, filePath)
                context.contentResolver.insert(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    values
                )
            }
        }
        return null
    }
}
