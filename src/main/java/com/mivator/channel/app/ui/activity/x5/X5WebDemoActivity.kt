/*
 * Hosts a bridge web view that loads the page named by the "url" extra, or a bundled asset page,
 * and wraps the layout in a load-status view whose reload action repeats the same load. Two result
 * launchers registered in onCreate carry outcomes back into the page: one hands a picked file to
 * the pending upload callbacks held on X5WebPreView, the other forwards a "result" string to the
 * page through the REFRESH_WEB handler. The overridden startFileSelect and
 * startWebActivityForResult launch these, so they rely on onCreate having run first. An inner
 * click class serves the layout buttons and the debug URL bar.
 */
package com.mivator.channel.app.ui.activity.x5

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.blankj.utilcode.util.ThreadUtils
import com.mivator.channel.app.R
import com.mivator.channel.app.app.ext.callH5
import com.mivator.channel.app.app.ext.putJsonParam
import com.mivator.channel.app.app.ext.reloadWebView
import com.mivator.channel.app.app.ext.wrapWithLoadSir
import com.mivator.channel.app.app.network.JsonParams
import com.mivator.channel.app.data.emums.ActionBarEnum
import com.mivator.channel.app.data.emums.H5ChannelHandlerEnum
import com.mivator.channel.app.databinding.ActivityX5DemoBinding
import com.mivator.channel.app.ui.base.BaseWebActivity
import com.mivator.channel.app.widget.jsBridge.BridgeWebView
import com.mivator.channel.app.widget.x5.X5WebPreView
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity
import org.json.JSONObject
import unnamed.ActivityIntents
import unnamed.FetchRosterTask

class X5WebDemoActivity : BaseWebActivity<X5DemoWebModel, ActivityX5DemoBinding>() {

    /**
     * Launcher for screens expected to return a value; its callback acts only on RESULT_OK with a
     * non-null data intent.
     */
    private lateinit var waitBackLauncher: ActivityResultLauncher<Intent>
    /**
     * Launcher for the file chooser; OK and cancelled results clear the upload callbacks, and any
     * other result code leaves them as they are.
     */
    private lateinit var fileSelectLauncher: ActivityResultLauncher<Intent>

    override fun webView(): BridgeWebView = mDatabind.wbX5Demo

    override fun debugEditView(): EditText = mDatabind.includeWbTest.urlEdit

    override fun layoutId(): Int {
        return R.layout.activity_x5_demo
    }

    /**
     * Reads userUid (empty string if absent) and addOrigin (0 if absent) from the JSON, fetches
     * that roster entry, then opens the friend info screen with the entry and origin. Null data
     * does nothing, and malformed JSON makes the JSONObject constructor throw, which is not caught
     * here.
     */
    override fun gotoFriendInfoPage(data: String?) {
        if (data != null) {
            val json = JSONObject(data)
            val userUid = json.optString("userUid")
            val addOrigin = json.optInt("addOrigin")
            object : FetchRosterTask(activity()) {
                override fun postData(rt: RosterElementEntity?) {
                    activity().startActivity(
                        ActivityIntents.getFriendInfoIntentWithOrigin(
                            activity(),
                            rt,
                            addOrigin,
                            null
                        )
                    )
                }
            }.execute(false, null, userUid)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        actionBarType(ActionBarEnum.ACTION_UNABLE)
        titleValue("jsDemo页面")
        super.initView(savedInstanceState)
        // click
        mDatabind.setVm(mViewModel)
        // The main layout and the included URL bar each get their own DemoActClick; both are inner
        // instances acting on this same activity.
        mDatabind.setClick(DemoActClick())
        mDatabind.includeWbTest.setWbTestActions(DemoActClick())
        // With no "url" extra, for example when opened from the settings screen, the bundled
        // demo.html asset is loaded.
        val url = intent.getStringExtra("url") ?: "file:///android_asset/demo.html"
        //loadStatus
        loadsir = mDatabind.homeLayout.wrapWithLoadSir(onReloadAction = {
            showLoading()
            reloadWebView(this, webView(), url, loadsir)
            ThreadUtils.runOnUiThreadDelayed({
                // The loading indicator is hidden on a fixed 500 ms delay after the reload call,
                // not when the page finishes loading.
                dismissLoading()
            }, 500)
        })
        //web
        reloadWebView(this, webView(), url, loadsir)
    }

    //=================================================== onCreate ======================================================================================
    override fun onCreate(savedInstanceState: Bundle?) {
        // Both launchers are registered here because AndroidX requires registerForActivityResult
        // before the activity reaches STARTED.
        super.onCreate(savedInstanceState)
        //文件
        fileSelectLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result == null) {
                    return@registerForActivityResult
                }
                if (result.resultCode == Activity.RESULT_OK) {
                    val intent = result.data
                    if (intent != null) {
                        try {
                            val data = intent.data
                            // The single-value callback receives the Uri directly and the array
                            // callback receives it wrapped in a one-element array. A null Uri
                            // makes data!! throw, and the empty catch swallows it.
                            X5WebPreView.run {
                                if (fileUploadCallback != null) {
                                    fileUploadCallback!!.onReceiveValue(data)
                                    fileUploadCallback = null
                                }
                                if (fileUploadCallbackArray != null) {
                                    fileUploadCallbackArray?.onReceiveValue(arrayOf(data!!))
                                    fileUploadCallbackArray = null
                                }
                            }
                        } catch (e: Exception) {
                        } finally {
                            // clearUploadCallbacks runs after success and after any caught
                            // exception alike.
                            clearUploadCallbacks()
                        }
                    } else {
                        // An OK result without a data intent is handled like a cancel.
                        clearUploadCallbacks()
                    }
                } else if (result.resultCode == Activity.RESULT_CANCELED) {
                    //1.没有选择文件返回
                    clearUploadCallbacks()
                }
            }
        //等待返回
        waitBackLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result == null) {
                    return@registerForActivityResult
                }
                // Cancelled or failed screens are ignored, so the page is not notified.
                if (result.resultCode != Activity.RESULT_OK) {
                    return@registerForActivityResult
                }
                val intent = result.data ?: return@registerForActivityResult
                try {
                    val webView = webView() ?: return@registerForActivityResult
                    val handlerName = H5ChannelHandlerEnum.REFRESH_WEB.handlerName
                    val params = JsonParams()
                    val resultStr = intent.getStringExtra("result")
                    // A missing "result" extra is sent as an empty string under "data"; the page's
                    // reply is ignored.
                    params.putJsonParam("data", resultStr ?: "")
                    webView.callH5(handlerName, params) { }
                } catch (e: Exception) {
                }
            }
    }

    /**
     * The screen opened here reports back through waitBackLauncher's callback.
     */
    override fun startWebActivityForResult(intent: Intent) {
        waitBackLauncher.launch(intent)
    }

    override fun startFileSelect(intent: Intent) {
        fileSelectLauncher.launch(intent)
    }

//=================================================== 内部类 ===========================================================
    inner class DemoActClick : DefaultWebCallbacks() {
        override fun loadInputUrl() {
           // Surrounding whitespace typed in the debug field is trimmed before loading.
           jsWebLoadUrl(debugEditView().text.trim().toString())
        }

        fun pressBack() {
            // Mimics a back press by calling onKeyDown with a null KeyEvent, so that handler
            // receives no event object.
            onKeyDown(KeyEvent.KEYCODE_BACK, null)
        }

        fun callH5() {
            // Sends MSG_ALL_READ with no parameters and ignores the reply.
            webView().callH5(H5ChannelHandlerEnum.MSG_ALL_READ.handlerName) { }
        }

        fun toggleUrlBar() {
            val urlBar = mDatabind.includeWbTest.rootLayout
            // Only VISIBLE counts as shown, so an INVISIBLE bar becomes VISIBLE on the next
            // toggle.
            val newVisible = if (urlBar.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            urlBar.visibility = newVisible
        }
    }
}
