/*
 * On success, passes the franchise code captured at request time along with the returned flag
 * model, which may be null.
 */
package com.mivator.channel.app.data.model.request

import com.mivator.channel.app.data.model.LeftMarkFlagModel

class TopLeftMarkSuccessCallback(
    private val callback: (Long?, LeftMarkFlagModel?) -> Unit,
    private val franchiseMdCode: Long?
) : (LeftMarkFlagModel?) -> Unit {
    override fun invoke(it: LeftMarkFlagModel?) {
        callback(franchiseMdCode, it)
    }
}
