/*
 * Shows a web page in a BridgeWebView, with an optional navigation header taken from the "title"
 * extra, and loads the "url" extra in initView and again on each retry. Two result launchers,
 * registered in onCreate, carry results back in. The file-chooser launcher hands the picked uri to
 * X5WebPreView's static upload callbacks. The return launcher passes the returned "result" text to
 * the page through the REFRESH_WEB handler. gotoFriendInfoPage turns a JSON string into a
 * ChatLauncher.openFriendInfo call. A soft-keyboard listener resizes homeLayout, and every
 * onResume requests portrait orientation.
 */
package com.mivator.channel.app.ui.activity.x5

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResult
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
import com.mivator.channel.app.databinding.ActivityX5WebBinding
import com.mivator.channel.app.ui.base.BaseWebActivity
import com.mivator.channel.app.widget.jsBridge.BridgeWebView
import com.mivator.channel.app.widget.x5.X5WebPreView
import org.json.JSONObject
import unnamed.ChatLauncher
import unnamed.SoftKeyboardUtil

class X5WebActivity : BaseWebActivity<X5WebModel, ActivityX5WebBinding>() {
    /**
     * Both launchers are lateinit and are assigned only in onCreate, so launching through either
     * one earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var fileSelectLauncher: ActivityResultLauncher<Intent>//  文件选择
    private lateinit var waitBackLauncher: ActivityResultLauncher<Intent> //跳转其他页面后再返回时的回调处理

    override fun webView(): BridgeWebView = mDatabind.wbX5

    override fun initView(savedInstanceState: Bundle?) {
        val h5Title = intent.getStringExtra("title")
        val h5Url = intent.getStringExtra("url")

        //标题为空不显示头部
        if (TextUtils.isEmpty(h5Title)) {
            super.actionBarType(ActionBarEnum.ACTION_UNABLE)
        } else {
            super.actionBarType(ActionBarEnum.ACTION_NAVIGATION)
            super.titleValue(h5Title!!)
        }

        super.initView(savedInstanceState)

        window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        //绑定viewModel
        mDatabind.setViewModel(mViewModel)

        // The lambda is the retry action for the wrapped homeLayout. It shows loading, reloads the
        // same h5Url, and hides loading after a fixed 500 ms on the UI thread, whether or not the
        // page has finished loading.
        loadsir = mDatabind.homeLayout.wrapWithLoadSir { //重试回调
            showLoading()
            reloadWebView(this, webView(), h5Url, loadsir)

            ThreadUtils.runOnUiThreadDelayed(
                Runnable {
                    dismissLoading()
                },
                500L
            )
        }

        //首次加载WebView
        reloadWebView(this, webView(), h5Url, loadsir)
    }

    override fun dismissWebLoading() {
        dismissLoading()
    }

    /**
     * A null data does nothing. Otherwise the JSON is parsed without a catch here, so malformed
     * text throws JSONException. Missing keys fall back to "" and 0. For example,
     * {"userUid":"a1","isInner":1} leads to openFriendInfo(activity(), "a1", null, 1).
     */
    override fun gotoFriendInfoPage(data: String?) {
        data?.let {
            val jsonObject = JSONObject(it)
            val userId: String = jsonObject.optString("userUid")
            val origin = jsonObject.optInt("addOrigin")
            val flag: Int = jsonObject.optInt("isInner")
            ChatLauncher.openFriendInfo(activity(), userId, null, flag)
        }
    }

    var originalHeight = 0
    /**
     * homeLayout's measured height is saved on the first keyboard show and kept from then on. Each
     * show sets the height to the saved value minus the keyboard height, for example 1920 − 800 =
     * 1120 px, and a hide restores 1920. A hide before any show changes nothing because
     * originalHeight is still 0.
     */
    private fun softInputProc(){
        SoftKeyboardUtil.registerListener(this) { softKeybardHeight ->
            if (softKeybardHeight > 0) {
                // 键盘弹出 缩小原布局的高度
                // 保存初始高度
                if (originalHeight == 0) {
                    originalHeight = mDatabind.homeLayout.measuredHeight
                }
                // 获取当前布局的参数
                val layoutParams: ViewGroup.LayoutParams = mDatabind.homeLayout.layoutParams
                // 将原始高度减去键盘高度，调整布局高度
                layoutParams.height = originalHeight - softKeybardHeight
                mDatabind.homeLayout.layoutParams = layoutParams
            } else {
                // 键盘收起，恢复原布局的高度
                if (originalHeight != 0) {
                    val layoutParams: ViewGroup.LayoutParams = mDatabind.homeLayout.layoutParams
                    // 恢复到原始高度
                    layoutParams.height = originalHeight
                    mDatabind.homeLayout.layoutParams = layoutParams
                }
            }
        }
    }

    override fun showWebLoading(message: String) {
        showLoading(message)
    }

    override fun layoutId(): Int = R.layout.activity_x5_web


    /**
     * The launchers are registered inside onCreate because registerForActivityResult must be
     * called before the activity is STARTED; registering later throws IllegalStateException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        softInputProc()
        //文件选择结果回调
        fileSelectLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->
                if (result != null) {
                    // Only RESULT_OK and RESULT_CANCELED are handled, and any other result code
                    // leaves the pending upload callbacks untouched.
                    if (result.resultCode == Activity.RESULT_OK) { //选择了文件
                        val data = result.data
                        if (data != null) {
                            try {
                                // uri is the single item in data.data. If it is null while the
                                // array callback is waiting, uri!! throws, the empty catch
                                // swallows the exception, and finally still clears the callbacks.
                                val uri = data.data
                                if (X5WebPreView.fileUploadCallback != null) {
                                    X5WebPreView.fileUploadCallback!!.onReceiveValue(
                                        uri
                                    )
                                    // Each static callback is nulled right after it is answered,
                                    // so it cannot receive a second value.
                                    X5WebPreView.fileUploadCallback = null
                                }
                                if (X5WebPreView.fileUploadCallbackArray != null) {
                                    X5WebPreView.fileUploadCallbackArray?.onReceiveValue(
                                        arrayOf(uri!!)
                                    )
                                    X5WebPreView.fileUploadCallbackArray =
                                        null
                                }
                            } catch (e: Exception) {
                            } finally {
                                //回调完毕后清除
                                clearUploadCallbacks()
                            }
                        } else {
                            clearUploadCallbacks()
                        }
                    } else if (result.resultCode == Activity.RESULT_CANCELED) { //未选择文件则清除回调函数
                        clearUploadCallbacks()
                    }
                }
            }

        //从其他页面返回时，把返回结果通知给H5刷新
        waitBackLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->
                if (result != null) {
                    // When the returning intent has data, the page receives {"data": result
                    // extra}, with an empty string if the "result" extra is missing. The reply
                    // callback is empty and exceptions are swallowed. Non-OK results, and results
                    // without data, send nothing to the page.
                    if (result.resultCode == Activity.RESULT_OK) {
                        val data = result.data
                        if (data != null) {
                            try {
                                val webView = webView()
                                webView?.callH5(
                                    H5ChannelHandlerEnum.REFRESH_WEB.handlerName,
                                    JsonParams().apply { putJsonParam("data", data.getStringExtra("result") ?: "") }
                                ) {
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
            }
    }

    /**
     * The chooser's result comes back in the fileSelectLauncher callback registered in onCreate,
     * which delivers the picked uri to X5WebPreView's upload callbacks.
     */
    override fun startFileSelect(intent: Intent) {
        fileSelectLauncher.launch(intent)
    }

    override fun startWebActivityForResult(intent: Intent) {
        waitBackLauncher.launch(intent)
    }

    /**
     * Writes a log entry and releases nothing itself; onDestroy calls it before the base teardown.
     */
    private fun onReleaseRes() {
        showLog("onReleaseRes")
    }

    override fun onDestroy() {
        onReleaseRes()
        super.onDestroy()
    }
    override fun onResume() {
        // Portrait is requested on every resume, before super.onResume, not only when the activity
        // is created.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        super.onResume()
    }
}
