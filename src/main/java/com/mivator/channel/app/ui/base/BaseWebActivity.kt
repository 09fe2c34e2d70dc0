/*
 * Provides an abstract activity base that hosts a bridge web view and answers the X5WebPreView
 * hooks for context, title, error page, key handling and full-screen custom views. showCustomView
 * adds a web-supplied view straight to the window manager and keeps it with its callback, and
 * hideCustomView or the back key removes it again. onCreate reads the "canKeyGoBack" extra before
 * the base setup, then subscribes to the shop-change event so that each change pushes the current
 * subject, shop and user to the page.
 */
package com.mivator.channel.app.ui.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.app.ext.callH5
import com.mivator.channel.app.app.ext.putJsonParam
import com.mivator.channel.app.app.ext.showNoNet
import com.mivator.channel.app.app.network.JsonParams
import com.mivator.channel.app.data.emums.H5ChannelHandlerEnum
import com.mivator.channel.app.data.model.SubjectShopEventModel
import com.mivator.channel.app.widget.jsBridge.BridgeWebView
import com.mivator.channel.app.widget.x5.X5WebPreView
import com.mivator.channel.jlibrary.databinding.BaseViewModel
import com.mivator.channel.jlibrary.network.Error
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.sdk.QbSdk
import unnamed.ChannelSession
import unnamed.TitleActionHandler

/**
 * 描述　: X5 Web Activity
 */
abstract class BaseWebActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseActivity<VM, DB>(), X5WebPreView {

    companion object {
        const val DemoUrl = "file:///android_asset/demo.html"
        const val MineDefUrl = "file:///android_asset/MineDef.html"
    }

    /**
     * Holds the view added by showCustomView; while it is non-null, onBackPressed closes that view
     * instead of leaving the activity.
     */
    private var fullScreenView: View? = null
    private var mCustomView: View? = null
    private var mCustomViewCallback: IX5WebChromeClient.CustomViewCallback? = null
    /**
     * Set from the intent in onCreate; when false, onKeyDown consumes every key.
     */
    private var canKeyGoBack: Boolean = true //控制是否返回上一页

    open inner class DefaultWebCallbacks : TitleActionHandler
    {

    }

    /**
     * Hides the status and navigation bars on the activity's decor view in immersive mode, applied
     * after the custom view is added.
     */
    private fun fullScreen(view: View?) {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE)
    }

    override fun debugEditView(): EditText? = null

    abstract override fun webView(): BridgeWebView


    private fun subjectShopSwitchEvent()
    {
        // A missing shop maps to -2 so it takes the negative branch; for example, a shop with
        // mdCode -1 is sent as a null subjectShop.
        val shopId = ChannelSession.instance.currentSubjectShop?.mdCode ?: -2L
        val mSubjectShop = if (shopId < 0 ) null else ChannelSession.instance.currentSubjectShop
        val mSubject = ChannelSession.instance.currentSubject
        webView()?.let {
            // Sends {"p": {subject, subjectShop, loginuser}} to the page's shop-switch handler;
            // the empty lambda ignores any reply.
            it.callH5(
                H5ChannelHandlerEnum.SUBJECT_SHOP_SWITCH.handlerName,
                JsonParams().apply {
                    putJsonParam("p", JsonParams().apply {
                        putJsonParam("subject", mSubject)
                        putJsonParam("subjectShop", mSubjectShop)
                        putJsonParam("loginuser", ConfigCacheUtil.instance.userInfo)
                    })
                }, { })
        }

    }

    override fun activity(): FragmentActivity = this

    override fun context(): Context = this
    /**
     * Notifies the web side once and then drops the callback, and clears fullScreenView so back
     * handling returns to normal.
     */
    override fun hideCustomView() {
        if (mCustomViewCallback != null) {
            mCustomViewCallback?.onCustomViewHidden()
            mCustomViewCallback = null
        }
        windowManager.removeViewImmediate(fullScreenView)
        fullScreenView = null
    }

    /**
     * Logs which engine renders the page: X5 with its TBS version, or the system web view.
     */
    override fun initData() {
        showLog(
            if (webView().isX5Core) "X5内核: ${QbSdk.getTbsVersion(this)}" else "SDK系统内核"
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Web settings are applied to each new web view, on a fresh start and when the activity is
        // recreated from saved state.
        initWebSetting()
    }

    /**
     * Web history is walked first; the activity closes only when there is no page to go back to.
     */
    override fun leftBackClick() {
        if (webView().canGoBack()) {
            webView().goBack()
        } else {
            finish()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        if (fullScreenView != null) {
            hideCustomView()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so the flag is already set while the base setup runs.
        intent.getBooleanExtra("canKeyGoBack",true).let {
            canKeyGoBack= it
        }
        super.onCreate(savedInstanceState)
        // The observer is bound to this activity's lifecycle, so each shop change published under
        // this key triggers a push to the page.
        LiveEventBus.get<SubjectShopEventModel>("EVENT_SUBJECT_SHOP_CHANGE").observe(this) {
            subjectShopSwitchEvent()
        }
    }

    /**
     * When the flag is false, returning true marks every key as handled, so even Back does
     * nothing.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean =
        if (canKeyGoBack) super<X5WebPreView>.onX5KeyDown(keyCode, event) else true

    /**
     * @param view : 自定义View
     * @param customViewCallback : 回调事件
     */
    override fun showCustomView(view: View?, customViewCallback: IX5WebChromeClient.CustomViewCallback?) {
        // If a callback is already held, this call only dismisses the earlier view's callback and
        // returns, without adding the new view.
        if (mCustomViewCallback != null) {
            mCustomViewCallback?.onCustomViewHidden()
            mCustomViewCallback = null
            return
        }
        val attrs = WindowManager.LayoutParams()
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT
        attrs.height = WindowManager.LayoutParams.MATCH_PARENT
        attrs.flags = (WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                or WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // An application window type, so the view sits above this activity's content.
        attrs.type = WindowManager.LayoutParams.TYPE_APPLICATION
        attrs.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        )
        windowManager.addView(view, attrs)

        fullScreen(view)
        fullScreenView = view
        mCustomViewCallback = customViewCallback
    }

    override fun showErrorPage() {
        // Shows the no-network state with the network error code; any exception is logged instead
        // of thrown.
        try {
            loadsir.showNoNet(Error.NETWORK_ERROR.value)
        } catch (e: Exception) {
            showErrLog(e.toString())
        }
    }

    /**
     * 控制网页标题的更新
     */
    override fun updateWebTitle(title: String) {
        // Passes the page title to the base activity's title bar.
        super.titleValue(title)
    }

    override fun startWebActivityForResult(intent: Intent) {

    }


}
