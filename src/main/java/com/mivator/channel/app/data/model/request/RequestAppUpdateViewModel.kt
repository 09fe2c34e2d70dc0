/*
 * Runs the update check through launchRequest and builds the request body from updateParams. The
 * result goes to CheckUpdateSuccessCallback or CheckUpdateFailCallback, and each of them wraps the
 * caller's callback.
 */
package com.mivator.channel.app.data.model.request

import com.mivator.channel.app.app.network.JsonArrayParams
import com.mivator.channel.app.app.network.JsonParams
import com.mivator.channel.app.data.model.AppUpdateInfoModel
import com.mivator.channel.jlibrary.databinding.BaseViewModel
import com.mivator.channel.jlibrary.ext.launchRequest
import unnamed.AppConfig

open class RequestAppUpdateViewModel : BaseViewModel() {
    /**
     * 检查更新
     * @param isManual 用户主动检查：没有新版本时提示已是最新版本
     * @param callback 收到更新列表（失败时为 null）
     */
    fun checkUpdate(isManual: Boolean, callback: (ArrayList<AppUpdateInfoModel>?) -> Unit) {
        // isManual reaches only the success handler; the fail handler gets just the callback.
        launchRequest(
            block = { checkUpdateRequest(updateParams()) },
            success = CheckUpdateSuccessCallback(isManual, callback),
            error = CheckUpdateFailCallback(callback)
        )
    }

    /**
     * 一个元素：公共参数（含当前版本）加应用编码
     */
    private fun updateParams() = JsonArrayParams().apply {
        add(JsonParams.create().apply { put("appCode", AppConfig.getConfig().getAppCodeValue()) })
    }
}
