/*
 * Supplies the no-permission layout that LoadSir shows when this callback class is selected.
 */
package com.mivator.channel.app.widget.loadCallBack

import com.kingja.loadsir.callback.Callback
import com.mivator.channel.app.R

/**
 * LoadSir：无权限页面（内容 no_permission_text）
 */
class NoPermissionCallback : Callback() {

    override fun onCreateView(): Int = R.layout.load_callback_no_permission
}
