/*
 * Shows a web page in a full-window BridgeWebView over a translucent theme: the "url" extra is
 * loaded in initView and loaded again each time the retry callback runs. Two result launchers,
 * registered in onCreate, carry results back in. The file-chooser launcher hands the picked uri to
 * X5WebPreView's static upload callbacks. The return launcher passes the returned "result" text to
 * the page through the REFRESH_WEB handler. A soft-keyboard listener shrinks homeLayout by the
 * keyboard height while the keyboard is open and restores the saved height when it closes.
 */
package com.mivator.channel.app.ui.activity.x5

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ThreadUtils
import com.mivator.channel.app.R
import com.mivator.channel.app.app.ext.callH5
import com.mivator.channel.app.app.ext.putJsonParam
import com.mivator.channel.app.app.ext.reloadWebView
import com.mivator.channel.app.app.ext.wrapWithLoadSir
import com.mivator.channel.app.app.network.JsonParams
import com.mivator.channel.app.data.emums.ActionBarEnum
import com.mivator.channel.app.data.emums.H5ChannelHandlerEnum
import com.mivator.channel.app.databinding.ActivityX5DialogWebBinding
import com.mivator.channel.app.ui.base.BaseWebActivity
import com.mivator.channel.app.widget.jsBridge.BridgeWebView
import com.mivator.channel.app.widget.x5.X5WebPreView
import unnamed.SoftKeyboardUtil

class X5DialogWebActivity: BaseWebActivity<X5WebModel,ActivityX5DialogWebBinding>() {
    /**
     * Both launchers are lateinit and are assigned only in onCreate, so launching through either
     * one before onCreate has run throws UninitializedPropertyAccessException.
     */
    private lateinit var fileSelectLauncher: ActivityResultLauncher<Intent>//  文件选择
    private lateinit var waitBackLauncher: ActivityResultLauncher<Intent> //跳转其他页面后再返回时的回调处理

    override fun initView(savedInstanceState: Bundle?) {
        // h5Url is null when the intent has no "url" extra, and it is passed unchanged to
        // reloadWebView, both here and in the retry callback.
        val h5Url = intent.getStringExtra("url")
        super.actionBarType(ActionBarEnum.ACTION_WINDOW_FULL)
        super.initView(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        //绑定viewModel
        mDatabind.setViewModel(mViewModel)

        // The lambda is the retry action for the wrapped homeLayout. It shows loading, reloads the
        // same h5Url, then hides loading after a fixed 500 ms on the UI thread, whether or not the
        // page has finished. loadsir is read inside the lambda, so it is already assigned by the
        // time a retry fires.
        loadsir = mDatabind.homeLayout.wrapWithLoadSir { //重试回调
            showLoading()
            reloadWebView(this, webView(), h5Url, loadsir)

            ThreadUtils.runOnUiThreadDelayed(
                {
                    dismissLoading()
                }, 500L
            )
        }

        //首次加载WebView
        reloadWebView(this, webView(), h5Url, loadsir)
    }

    override fun showWebLoading(message: String) {
        showLoading(message)
    }

    override fun dismissWebLoading() {
        dismissLoading()
    }
    //监听软键盘
    private var originalHeight = 0
    /**
     * The measured height of homeLayout is saved on the first keyboard show and reused from then
     * on. For example, 1920 px saved with an 800 px keyboard sets the height to 1120, and a hide
     * sets it back to 1920. A hide before any show leaves the layout alone because originalHeight
     * is still 0.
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



    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so that the window is created with it.
        setTheme(R.style.TranslucentStyle)
        super.onCreate(savedInstanceState)

        // The launchers are registered inside onCreate because registerForActivityResult must be
        // called before the activity is STARTED; registering later throws IllegalStateException.
        softInputProc()
        //文件选择结果回调
        fileSelectLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->
            if (result != null) {
                // Only RESULT_OK and RESULT_CANCELED are handled, and any other result code leaves
                // the pending upload callbacks as they are.
                if (result.resultCode == Activity.RESULT_OK) { //选择了文件
                    val data = result.data
                    if (data != null) {
                        try {
                            // uri is the single picked item from data.data. If it is null while an
                            // array callback is waiting, uri!! throws, the empty catch swallows
                            // the exception, and finally still clears the callbacks.
                            val uri = data.data
                            if (X5WebPreView.fileUploadCallback != null) {
                                X5WebPreView.fileUploadCallback!!.onReceiveValue(uri)
                                // Each static callback is nulled as soon as it is answered, so it
                                // cannot receive a second value.
                                X5WebPreView.fileUploadCallback = null
                            }
                            if (X5WebPreView.fileUploadCallbackArray != null) {
                                X5WebPreView.fileUploadCallbackArray?.onReceiveValue(arrayOf(uri!!))
                                X5WebPreView.fileUploadCallbackArray = null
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
        waitBackLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->
            if (result != null) {
                // When the returning intent has data, the page receives {"data": result extra},
                // with an empty string if the "result" extra is missing. The reply callback is
                // empty and any exception is swallowed. Non-OK results, and results without data,
                // send nothing.
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data != null) {
                        try {
                            val webView = webView()
                            webView?.callH5(
                                H5ChannelHandlerEnum.REFRESH_WEB.handlerName,
                                JsonParams().apply { putJsonParam("data", data.getStringExtra("result")?:"") }) {
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Every load, reload and REFRESH_WEB call in this activity goes through this wbX5 view from
     * the binding.
     */
    override fun webView(): BridgeWebView = mDatabind.wbX5

    override fun startFileSelect(intent: Intent) {
        fileSelectLauncher.launch(intent)
    }

    override fun startWebActivityForResult(intent: Intent) {
        waitBackLauncher.launch(intent)
    }

    /**
     * Resolves R.color.transparent through ContextCompat, matching the TranslucentStyle theme
     * applied in onCreate.
     */
    override fun webViewBgColor(): Int = ContextCompat.getColor(context(), R.color.transparent)

    override fun layoutId(): Int = R.layout.activity_x5_dialog_web
}
