/*
 * Both LiveDatas are built on first access and are EventLiveData, so a page that registers later
 * does not replay an earlier show or dismiss.
 */
package com.mivator.channel.jlibrary.databinding

import androidx.lifecycle.ViewModel
import com.mivator.channel.jlibrary.callback.livedata.event.EventLiveData

/**
 * ViewModel 基类：带请求时的加载框通知，页面通过 addLoadingObserve 订阅
 */
open class BaseViewModel : ViewModel() {

    val loadingChange: UiLoadingChange by lazy { UiLoadingChange() }

    /**
     * 加载框的显示与隐藏
     */
    inner class UiLoadingChange {
        /** 显示加载框，值为提示文字 */
        val showDialog by lazy { EventLiveData<String>() }

        /** 隐藏加载框 */
        val dismissDialog by lazy { EventLiveData<Boolean>() }
    }
}
