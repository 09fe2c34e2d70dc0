/*
 * Error handler for the red-dot request: it logs the failure at error level and reports the
 * requested franchise code with a null flag model.
 */
package com.mivator.channel.app.data.model.request

import com.mivator.channel.app.data.model.LeftMarkFlagModel
import com.mivator.channel.jlibrary.network.AppException
import unnamed.LogUtil

class TopLeftMarkFailCallback(
    private val callback: (Long?, LeftMarkFlagModel?) -> Unit,
    private val franchiseMdCode: Long?
) : (AppException) -> Unit {
    override fun invoke(it: AppException) {
        LogUtil.error("左上角红点 $it")
        callback(franchiseMdCode, null)
    }
}
