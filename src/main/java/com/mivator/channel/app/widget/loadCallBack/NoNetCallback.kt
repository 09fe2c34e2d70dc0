/*
 * Supplies the no-network layout that LoadSir shows when this callback class is selected.
 */
package com.mivator.channel.app.widget.loadCallBack

import com.kingja.loadsir.callback.Callback
import com.mivator.channel.app.R

/**
 * LoadSir：无网络页面（内容 no_network_text）
 */
class NoNetCallback : Callback() {

    override fun onCreateView(): Int = R.layout.load_callback_no_net
}
