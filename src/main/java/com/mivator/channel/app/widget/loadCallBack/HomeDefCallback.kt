/*
 * Supplies the home placeholder layout. onReloadEvent returns true, which in LoadSir consumes the
 * tap, so the reload listener is not called.
 */
package com.mivator.channel.app.widget.loadCallBack

import android.content.Context
import android.view.View
import com.kingja.loadsir.callback.Callback
import com.mivator.channel.app.R

/**
 * LoadSir：首页默认占位页面
 */
class HomeDefCallback : Callback() {

    override fun onCreateView(): Int = R.layout.load_callback_home_def

    // 加载中不响应点击重试
    override fun onReloadEvent(context: Context?, view: View?): Boolean = true
}
