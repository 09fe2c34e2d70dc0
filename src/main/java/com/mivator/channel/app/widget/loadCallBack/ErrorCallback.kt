/*
 * Supplies the error layout that LoadSir shows when this callback class is selected.
 */
package com.mivator.channel.app.widget.loadCallBack

import com.kingja.loadsir.callback.Callback
import com.mivator.channel.app.R

/**
 * LoadSir：出错页面（标题 error_title，内容 error_text）
 */
class ErrorCallback : Callback() {

    override fun onCreateView(): Int = R.layout.load_callback_error
}
