/*
 * Provides a base for fragments that host a bridge web view and keep it in step with native state.
 * In onCreate it subscribes to LiveEventBus channels for subject and shop changes, tab switches,
 * reloads, the red dot and router changes. Most handlers forward a JSON payload wrapped under the
 * key "p" to H5 through callH5. Shop selection starts from H5: selectShopAcrossWebView stores the
 * JS callback and launches X5WebActivity through the launcher registered in onCreate, and the
 * result handler answers that callback and then clears it. onDestroy destroys the web view before
 * the base class tears down.
 */
package com.mivator.channel.app.ui.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.EditText

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity

import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.app.ext.callH5
import com.mivator.channel.app.app.ext.putJsonParam
import com.mivator.channel.app.app.ext.showNoNet
import com.mivator.channel.app.app.network.JsonParams
import com.mivator.channel.app.data.emums.H5ChannelHandlerEnum
import com.mivator.channel.app.data.model.BaseShopTopViewModel
import com.mivator.channel.app.data.model.DataTabSwitchEventModel
import com.mivator.channel.app.data.model.HomeMsgReloadEventModel
import com.mivator.channel.app.data.model.MenuTabSwitchEventModel
import com.mivator.channel.app.data.model.SubjectEventModel
import com.mivator.channel.app.data.model.SubjectShopEventModel
import com.mivator.channel.app.env.Env
import com.mivator.channel.app.ui.activity.MainActivity
import com.mivator.channel.app.ui.activity.x5.X5WebActivity
import com.mivator.channel.app.ui.activity.x5.X5WebDemoActivity
import com.mivator.channel.app.ui.fragment.data.DataChildFragment
import com.mivator.channel.app.ui.fragment.home.HomeFragment
import com.mivator.channel.app.utils.UserHelper
import com.mivator.channel.app.widget.jsBridge.BridgeWebView
import com.mivator.channel.app.widget.x5.X5WebPreView
import com.mivator.channel.jlibrary.network.Error
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.smtt.sdk.QbSdk

import org.jetbrains.anko.startActivity
import org.json.JSONException
import org.json.JSONObject

import unnamed.ChannelSession
import unnamed.DimenUtil
import unnamed.JsCallback
import unnamed.LogUtil
import unnamed.TitleActionHandler

abstract class BaseWebFragment<VM : BaseShopTopViewModel, DB : ViewDataBinding> : BaseFragment<VM, DB>(), X5WebPreView {

    /**
     * Registered in createSelectShopObserver during onCreate, so registration happens before the
     * fragment starts, as the Activity Result API requires.
     */
    private var shopSelectLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Holds only one pending H5 callback. A second selectShopAcrossWebView call overwrites it, so
     * the earlier callback is never answered.
     */
    private var shopSelectCallback: JsCallback? = null
    /**
     * Shows the no-network state through loadsir with the network error code. Any exception is
     * logged rather than thrown.
     */
    override fun showErrorPage() {
        try {
            showNoNet(
                loadsir, Error.NETWORK_ERROR.value
            )
        } catch (e: Exception) {
            showErrLog(e.toString())
        }
    }

    override fun activity(): FragmentActivity = requireActivity()

    override fun context(): Context  = requireContext()

    override fun initData() {
        // Uses the X5 label with its TBS version only when webView() reports an X5 core. A null
        // web view also yields the system-kernel label.
        val currentKernel = if (webView()?.isX5Core == true) "X5内核: ${QbSdk.getTbsVersion(requireContext())}" else "SDK系统内核"
        showLog(currentKernel)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        initWebSetting()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    abstract override fun webView(): BridgeWebView?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every subscription uses observe(this), so delivery follows the fragment's lifecycle and
        // stops after it is destroyed.
        LiveEventBus.get<SubjectShopEventModel>("EVENT_SUBJECT_SHOP_CHANGE").observe(this) { subjectShopSwitchEvent() }
        LiveEventBus.get<SubjectEventModel>("EVENT_SUBJECT_CHANGE").observe(this) { subjectSwitchEvent() }
        LiveEventBus.get<MenuTabSwitchEventModel>("EVENT_MENU_TAB_SWITCH").observe(this) { event -> menuTabSwitchEvent(event) }
        LiveEventBus.get<DataTabSwitchEventModel>("EVENT_DATA_TAB_SWITCH").observe(this) { event -> dataTabSwitchEvent(event) }
        LiveEventBus.get<Boolean>("EVENT_WEB_RELOAD").observe(this) { webReloadEvent() }
        LiveEventBus.get<Boolean>("EVENT_CHANNEL_TOP_RED_DOT").observe(this) { b -> this.channelTopRedDotEvent(b) }
        // observeSticky also delivers the last value posted before this fragment subscribed, so
        // routerChanged sees the current router state right away.
        LiveEventBus.get<Boolean>("EVENT_ROUTER_CHANGED").observeSticky(this, ::routerChanged)
        createSelectShopObserver()
    }

    private fun createSelectShopObserver() {
        // With RESULT_OK and non-null data, the "selectedshop" extra (possibly null) goes to the
        // callback and the callback is cleared. RESULT_OK with null data leaves the callback
        // pending. RESULT_CANCELED answers with an empty JSON object. Any other code leaves the
        // callback untouched.
        shopSelectLauncher = this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result?.let {
                // 检查返回结果
                if (it.resultCode == Activity.RESULT_OK) {
                    val data = it.data
                    // 检查data和shopSelectCallback是否为空
                    data?.also { intent ->
                        shopSelectCallback?.apply {
                            // 获取selectedShopMdCode并回调给H5
                            val selectedShopMdCode = intent.getStringExtra("selectedshop")
                            this.onCallBack(selectedShopMdCode)
                        }
                        // 清空shopSelectCallback
                        shopSelectCallback = null
                    }
                } else if (it.resultCode == Activity.RESULT_CANCELED) {
                    val hashMapData = JsonParams()
                    // 取消选择时回调空对象
                    shopSelectCallback?.onCallBack(hashMapData.jsonObject)
                    shopSelectCallback = null
                }
            }
        }
    }

    open fun subjectShopSwitchEvent() {
        // A missing or negative mdCode counts as no shop. A null mdCode becomes -2, so H5 receives
        // null as subjectShop, while the line below still stores the raw current shop in the view
        // model.
        val subjectShop = if ((ChannelSession.currentSubjectShop?.mdCode ?: -2L) < 0) null else ChannelSession.currentSubjectShop
        val subject = ChannelSession.currentSubject

        // 设置账号为当前登录名
        subject?.account = UserHelper.account
        // 当前门店
        mViewModel.subjectShopModel.set(ChannelSession.currentSubjectShop)
        // 通知H5门店切换
        webView()?.let { webView ->
            JsonParams().also {
                // The H5 payload has the shape {"p": {"subject", "subjectShop", "loginuser"}},
                // built from the session and the cached user info.
                it.putJsonParam("p", JsonParams().also { itemInner ->
                    itemInner.putJsonParam("subject", subject)
                    itemInner.putJsonParam("subjectShop", subjectShop)
                    itemInner.putJsonParam("loginuser", ConfigCacheUtil.getUserInfo())
                })
            }.let {
                webView.callH5(H5ChannelHandlerEnum.SUBJECT_SHOP_SWITCH.handlerName, it) {}
            }
        }

        // Only HomeFragment instances also ask the home messages to reload.
        if (this is HomeFragment) {
            LiveEventBus
                .get<HomeMsgReloadEventModel>("EVENT_HOME_MSG_RELOAD")
                .post(HomeMsgReloadEventModel())
        }
    }

    open fun subjectSwitchEvent() {
        mViewModel.subjectModel.set(ChannelSession.currentSubject)
        // 当前门店
        mViewModel.subjectShopModel.set(ChannelSession.currentSubjectShop)

        // The page reload is requested first and SUBJECT_SWITCH is sent afterwards, so the call
        // targets the reloading page.
        webReloadEvent()

        webView()?.let { webView ->
            JsonParams().also {
                // Unlike the other handlers, "p" here is the subject object itself, not a nested
                // JsonParams.
                it.putJsonParam("p", ChannelSession.currentSubject)
            }.let {
                webView.callH5(H5ChannelHandlerEnum.SUBJECT_SWITCH.handlerName, it) {}
            }
        }
    }

    open fun menuTabSwitchEvent(data: MenuTabSwitchEventModel) {
        webView()?.let { webView ->
            JsonParams().also {
                it.putJsonParam("p", JsonParams().also { itemInner ->
                    itemInner.putJsonParam("menuRouterName", data.menuRouterName)
                })
            }.let {
                webView.callH5(H5ChannelHandlerEnum.MENU_TAB_SWITCH.handlerName, it) {}
            }
        }
    }

    open fun dataTabSwitchEvent(data: DataTabSwitchEventModel?) {
        // Only DataChildFragment reacts to data tab switches. Other subclasses, and a null event,
        // ignore it.
        if (data != null && this is DataChildFragment) {
            val params = JsonParams().also {
                it.putJsonParam("dataRouterName", data.dataRouterName)
                // anchor is added only when it is non-empty, so H5 sees the key only when there is
                // something to scroll to.
                if (!data.anchor.isNullOrEmpty()) {
                    it.putJsonParam("anchor", data.anchor)
                }
            }
            webView().callH5(
                H5ChannelHandlerEnum.DATA_TAB_SWITCH.handlerName,
                JsonParams().also {
                    it.putJsonParam("p", params)
                }
            ) {}
        }
    }

    open fun webReloadEvent() {
        jsWebReLoad()
    }

    /**
     * Does nothing by default and is meant for subclasses to override. Because of the sticky
     * subscription, an override also receives the last posted value.
     */
    open fun routerChanged(it: Boolean?){

    }
    open inner class WebViewActionHandler : TitleActionHandler {

        override fun onTitleLongClick(): Boolean {
            // In DEV or TEST it opens the X5 demo page with the cached demo URL and consumes the
            // long click. In other environments it flips debug logging and returns false.
            return if (ConfigCacheUtil.getEnv() == Env.DEV || ConfigCacheUtil.getEnv() == Env.TEST) {
                activity?.startActivity<X5WebDemoActivity>("url" to ConfigCacheUtil.getX5DemoUrl()?.customUrl)
                true
            } else {
                LogUtil.setDebugLogEnabled(!LogUtil.isDebugLogEnabled)
                false
            }
        }

        override fun onLeftIconClick() {
            // The drawer opens only when the host activity is MainActivity. Any other host does
            // nothing.
            if (activity() is MainActivity) {
                (activity() as MainActivity).openDrawer()
            }
        }
    }

    open fun channelTopRedDotEvent(value: Boolean) {
        // Exceptions from updating the red-dot flag are swallowed, so a late event cannot crash
        // the fragment.
        try {
            mViewModel.showLeftRedDot.set(value)
        } catch (_: Exception) {
        }
    }

    /**
     * Width -1 means MATCH_PARENT. The height is 44dp converted to pixels by DimenUtil.
     */
    fun channelAppLayoutParam() : ViewGroup.LayoutParams = ViewGroup.LayoutParams(-1, DimenUtil.dp(44f))

    override fun selectShopAcrossWebView(data : String?,  callback: JsCallback?){
        super.selectShopAcrossWebView(data, callback)
        // The callback is stored before parsing, so it stays pending if the JSON is invalid or the
        // launcher is missing.
        shopSelectCallback =  callback
        try {
            val json = JSONObject(data ?: "")
            // 提取字段 mdCode
            val mdCode = json.optString("mdCode")
            shopSelectLauncher?.let {
                val intent = Intent(activity, X5WebActivity::class.java)
                // Opens the H5 shop picker in native mode with the shop and employee codes. The
                // chosen shop comes back through the "selectedshop" extra handled in
                // createSelectShopObserver.
                intent.putExtra("url", "${ChannelSession.h5BaseUrl}?forNative=true&shopMdCode=$mdCode&empMdCode=${ChannelSession.currentSubject?.empMdCode}")
                it.launch(intent)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        try {
            // The web view is destroyed before super.onDestroy, and any exception from that is
            // ignored so the fragment teardown still runs.
            webView()?.destroy()
        } catch (_ : Exception){
        }
        super.onDestroy()
    }

    open fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Delegates to onX5KeyDown from X5WebPreView. Hosting activities are expected to route key
        // events here.
        return super.onX5KeyDown(keyCode,event)
    }

    override fun debugEditView(): EditText? = null

    /**
     * Sends PANEL_REFRESH with {"p": {"shopMdCode", "scrollToTop"}}. For example,
     * callPanelRefresh(true) sends the current shop's uploadMdCode with scrollToTop true, and a
     * null code is sent as an empty string.
     */
    fun callPanelRefresh(scrollToTop: Boolean = false, shopMdCode: Long? = ChannelSession.currentSubjectShop?.uploadMdCode()){
        JsonParams().also {
            it.putJsonParam("p", JsonParams().also { itemInner->
                itemInner.putJsonParam("shopMdCode", shopMdCode ?: "")
                itemInner.putJsonParam("scrollToTop", scrollToTop)
            })
        }.let {
            webView()?.callH5(H5ChannelHandlerEnum.PANEL_REFRESH.handlerName, it) {}
        }
    }
}
