/*
 * Supplies the empty-data layout that LoadSir shows when this callback class is selected.
 */
package com.mivator.channel.app.widget.loadCallBack

import com.kingja.loadsir.callback.Callback
import com.mivator.channel.app.R

/**
 * LoadSir：空数据页面
 */
class EmptyCallback : Callback() {

    override fun onCreateView(): Int = R.layout.load_callback_empty
}
