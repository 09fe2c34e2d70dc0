/*
 * Shows a form for the demo tab URLs, with the layout bound to an X5DemoWebModel and to a click
 * handler. Saving copies the eleven observable field values into ConfigCacheUtil.x5DemoUrl, shows
 * a toast and closes the screen.
 */
package com.mivator.channel.app.ui.activity.x5

import android.os.Bundle

import com.mivator.channel.app.R
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.data.emums.ActionBarEnum
import com.mivator.channel.app.data.model.X5UrlModel
import com.mivator.channel.app.databinding.ActivityX5DemoTabUrlsSetBinding
import com.mivator.channel.app.ui.base.BaseActivity

import unnamed.BaseView

class X5DemoTabUrlsSetActivity : BaseActivity<X5DemoWebModel, ActivityX5DemoTabUrlsSetBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        super.actionBarType(ActionBarEnum.ACTION_NAVIGATION)
        super.titleValue("url配置")
        super.initView(savedInstanceState)
        // Binds the view model and the handler so that layout fields edit the model and the save
        // action calls saveUrls.
        mDatabind.setVm(mViewModel)
        mDatabind.setClick(SaveClickHandler())
    }

    override fun layoutId(): Int = R.layout.activity_x5_demo_tab_urls_set

    inner class SaveClickHandler{
        fun saveUrls(){
            // X5UrlModel receives the values by position, so their order here decides which URL is
            // stored in which slot. The new model replaces the whole cached object.
            ConfigCacheUtil.x5DemoUrl = X5UrlModel(mViewModel.homeUrl.get(),
                mViewModel.homeMineUrl.get(),
                mViewModel.homeFunctionUrl.get(),
                mViewModel.dashBoardUrl.get(),
                mViewModel.dataUrl.get(),
                mViewModel.dataUrl2.get(),
                mViewModel.dataUrl3.get(),
                mViewModel.dataUrl4.get(),
                mViewModel.msgUrl.get(),
                mViewModel.mineUrl.get(),
                mViewModel.customUrl.get())
            BaseView.toast(this@X5DemoTabUrlsSetActivity, "保存成功！")
            finish()
        }
    }
}
