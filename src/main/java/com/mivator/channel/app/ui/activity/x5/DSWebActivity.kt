/*
 * Hosts a DSBridge web view that loads a page URL passed in the intent and lets that page call
 * native methods. On startup, initView reads the title and URL extras, configures the action bar
 * and web settings, and then registers this activity under three JavaScript namespaces. Page calls
 * to nativeEvent and scan save their JsResultHandler in the shared theHandler field. Answers reach
 * the page later through that handler, either from module callbacks or from an activity result.
 * Both the back key and the toolbar back action step back through web history before they close
 * the screen.
 */
package com.mivator.channel.app.ui.activity.x5

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebSettings

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import com.alvono.aar.bean.NativeEventParams
import com.alvono.aar.callback.KXYCallback
import com.alvono.aar.module.APIModule
import com.mivator.channel.app.R
import com.mivator.channel.app.data.emums.ActionBarEnum
import com.mivator.channel.app.databinding.ActivityDsWebBinding
import com.mivator.channel.app.ui.base.BaseActivity
import com.mivator.channel.jlibrary.databinding.BaseViewModel
import com.google.gson.Gson

import unnamed.JsResultHandler
import unnamed.LogUtil

import wendu.dsbridge.DWebView

class DSWebActivity : BaseActivity<BaseViewModel, ActivityDsWebBinding>() {

    /**
     * Passed with the fixed value 123 to every moduleManage call made from this screen.
     */
    private val entId = "YOUR_ENT_ID"

    @SuppressLint("AddJavascriptInterface", "SetJavaScriptEnabled")
    private fun settingsWebView() {
        // Enables remote WebView debugging, but initView turns it off again right after this
        // method returns, so debugging ends up disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            DWebView.setWebContentsDebuggingEnabled(true)
        }
        mDatabind.wbDs.setBackgroundColor(Color.TRANSPARENT)

        // From KitKat onward the view renders on a hardware layer, and on older versions it
        // renders in software.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mDatabind.wbDs.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else {
            mDatabind.wbDs.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        val wvsettings = mDatabind.wbDs.settings
        wvsettings.domStorageEnabled = true
        if (Build.VERSION.SDK_INT >= 17) {
            wvsettings.mediaPlaybackRequiresUserGesture = false
        }

        if (Build.VERSION.SDK_INT >= 21) {
            wvsettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        // This base user agent gets " _dsbridge" appended at the end of this method, so pages see
        // "Android_App _dsbridge".
        wvsettings.userAgentString = "Android_App"
        wvsettings.setAllowFileAccess(false)
        wvsettings.setAppCacheEnabled(false)
        wvsettings.cacheMode = WebSettings.LOAD_NO_CACHE
        wvsettings.javaScriptEnabled = true
        wvsettings.loadWithOverviewMode = true
        val appCachePath = applicationContext.getDir("cache", Context.MODE_PRIVATE).path
        wvsettings.setAppCachePath(appCachePath)
        wvsettings.useWideViewPort = true
        wvsettings.setUserAgentString(wvsettings.userAgentString + " _dsbridge")
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Both extras may be null. A null or empty title selects ACTION_UNABLE, and a null url
        // leaves the web view blank.
        val title = intent.getStringExtra("title")
        val url = intent.getStringExtra("url")

        LogUtil.d("initView ===$title","跳转")
        LogUtil.d("initView ===$url","跳转")

        // The action bar type and title are set before super.initView runs.
        if (TextUtils.isEmpty(title)){
            super.actionBarType(ActionBarEnum.ACTION_UNABLE)
        }else{
            super.actionBarType(ActionBarEnum.ACTION_NAVIGATION)
            super.titleValue(title!!)
        }
        super.initView(savedInstanceState)
        settingsWebView()
        DWebView.setWebContentsDebuggingEnabled(false)
        // The same object is exposed under three namespaces, so the page can call any of its
        // @JavascriptInterface methods through local, navigation or util.
        mDatabind.wbDs.addJavascriptObject(this, "local")
        mDatabind.wbDs.addJavascriptObject(this, "navigation")
        mDatabind.wbDs.addJavascriptObject(this, "util")
        if (url != null) {
            mDatabind.wbDs.loadUrl(url)
        }
        mDatabind.wbDs.webViewClient = DSWebViewClient()
    }

    override fun layoutId(): Int = R.layout.activity_ds_web

    /**
     * Has the same back behaviour as onKeyDown: it pops a page from web history, or closes the
     * activity when the history is empty.
     */
    override fun leftBackClick() {
        kotlin.run {
            if (mDatabind.wbDs.canGoBack()) {
                mDatabind.wbDs.goBack() //返回上个页面
            } else {
                finish()
            }
        }
    }

    @JavascriptInterface
    fun nativeEvent(msg: Any, theHandler: JsResultHandler<String>?) {
        // Each call overwrites the stored handler, so only the most recent page call can receive a
        // later onActivityResult reply.
        this.theHandler = theHandler
        // The message's string form must be JSON matching NativeEventParams. The parse runs
        // outside the try block, so only exceptions thrown by moduleManage are caught and logged.
        val nativeEventParams: NativeEventParams = Gson().fromJson(
            msg.toString(), NativeEventParams::class.java
        )

        try {
            // API调用
            APIModule.getAPIModule(this).moduleManage(nativeEventParams, entId, 123, object : KXYCallback {
                // Callbacks switch to the UI thread before replying. A failure is sent as
                // {"isError":true,"error":o} and a success as {"result":o}.
                override fun onErrorCallback(o: Any) {
                    runOnUiThread {
                        val resultData = HashMap<String, Any>()
                        resultData["isError"] = true
                        resultData["error"] = o
                        theHandler?.complete(Gson().toJson(resultData))
                    }
                }

                override fun onOKCallback(o: Any) {
                    runOnUiThread {
                        val resultData = HashMap<String, Any>()
                        resultData["result"] = o
                        theHandler?.complete(Gson().toJson(resultData))
                    }
                }
            })
        } catch (e: Exception) {
            LogUtil.d("Exception ===$e","跳转")
        }

    }

    /**
     * Holds the shared reply channel to the page. It is written by nativeEvent and scan and read
     * by onActivityResult and the launcher callback.
     */
    var theHandler: JsResultHandler<String>? = null

    //JavaScript 调用 Native 方法 H5传Android
    @JavascriptInterface
    fun scan(msg: Any?, theHandler: JsResultHandler<String>?) {
        LogUtil.log("DSWebActivity====> scan")
        this.theHandler = theHandler
        // 调用原生方法进行扫码
        val nativeEventParams = NativeEventParams()
        nativeEventParams.methodName = "scan"
        nativeEventParams.methodData = "{}"
        APIModule.getAPIModule(this).moduleManage(nativeEventParams, entId, 123, ScanCallback())
    }

    /**
     * Only logs. It never completes the handler, so a reply to the page can come only from the
     * stored handler in onActivityResult.
     */
    class ScanCallback : KXYCallback {
        override fun onErrorCallback(o: Any) {
            LogUtil.d("KXYCallback onOKCallback===$o","跳转")
        }

        override fun onOKCallback(o: Any) {
            LogUtil.d("KXYCallback onOKCallback===$o","跳转")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.d("result ===$data","跳转")
        if (data == null) {
            return
        }

        // All three reads use the same "result_data" key. Only the one matching the stored type
        // returns non-null. For example, a String extra makes the list and Parcelable reads null,
        // so the reply becomes {"result":"<that string>"}.
        val imgDatas = data.getParcelableArrayListExtra<Parcelable>("result_data")
        val result = data.getStringExtra("result_data")
        val position = data.getParcelableExtra<Parcelable>("result_data")

        val resultData = HashMap<String, Any?>()
        var json: String? = null
        // The checks run in a fixed order: a list first, then a string, then a single Parcelable.
        // When none is present nothing is sent and the handler stays pending.
        if (imgDatas != null) {
            resultData["result"] = imgDatas
            json = Gson().toJson(imgDatas)
        } else if (result != null) {
            resultData["result"] = result
            json = Gson().toJson(result)
        } else if (position != null) {
            resultData["result"] = position
            json = Gson().toJson(position)
        }

        if (resultData["result"] != null) {
            theHandler?.let {
                it.complete(Gson().toJson(resultData))
            }
        }
        LogUtil.d("result ===$json","跳转")

    }

    /**
     * Set in onCreate because registerForActivityResult must be called before the activity is
     * started.
     */
    private lateinit var fileSelectLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fileSelectLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            LogUtil.d("result ===$result","跳转")
            // Repeats the extraction in onActivityResult, but only for RESULT_OK. A cancelled
            // result sends nothing back to the page.
            if (result != null) {
                if (result.resultCode == RESULT_OK) {
                    val data: Intent? = result.data
                    if (data != null) {
                        val imgDatas = data.getParcelableArrayListExtra<Parcelable>("result_data")
                        // This local shadows the lambda's result parameter inside this block.
                        val result = data.getStringExtra("result_data")
                        val position = data.getParcelableExtra<Parcelable>("result_data")

                        val resultData = HashMap<String, Any?>()
                        var json: String? = null
                        if (imgDatas != null) {
                            resultData["result"] = imgDatas
                            json = Gson().toJson(imgDatas)
                        } else if (result != null) {
                            resultData["result"] = result
                            json = Gson().toJson(result)
                        } else if (position != null) {
                            resultData["result"] = position
                            json = Gson().toJson(position)
                        }


                        if (resultData["result"] != null) {
                            theHandler?.let {
                                it.complete(Gson().toJson(resultData))
                            }
                        }
                    }
                } else if (result.resultCode == RESULT_CANCELED) {

                }
            }
        }
    }

    /**
     * 捕获回退键点击事件
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // A repeatCount of 0 means a held back key acts only once. Returning true consumes the
        // event so the default back handling does not also run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event?.repeatCount == 0)) {
            if (mDatabind.wbDs.canGoBack()) {
                mDatabind.wbDs.goBack() //返回上个页面
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
