/*
 * Supplies the loading layout. onReloadEvent returns true, which in LoadSir consumes the tap, so
 * the reload listener is not called.
 */
package com.mivator.channel.app.widget.loadCallBack

import android.content.Context
import android.view.View
import com.kingja.loadsir.callback.Callback
import com.mivator.channel.app.R

/**
 * LoadSir：加载中页面
 */
class LoadingCallback : Callback() {

    override fun onCreateView(): Int = R.layout.load_callback_loading

    // 加载中不响应点击重试
    override fun onReloadEvent(context: Context?, view: View?): Boolean = true
}
