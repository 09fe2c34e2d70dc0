/*
 * Fetches the top-left red-dot flags for a franchise. msgTopLeftMark runs the request and passes
 * the result to the callback, or null on failure, together with the franchise code it asked about.
 */
package com.mivator.channel.app.data.model.request

import com.mivator.channel.app.data.model.LeftMarkFlagModel
import com.mivator.channel.jlibrary.databinding.BaseViewModel
import com.mivator.channel.jlibrary.ext.launchRequest
import unnamed.ChannelSession

open class RequestTopRedDotViewModel : BaseViewModel() {
    /**
     * The franchise code defaults to the current subject's mdCode, read at each call, so it may be
     * null. The exclusion filters default to null.
     */
    fun msgTopLeftMark(
        franchiseMdCode: Long? = ChannelSession.instance.getCurrentSubject()?.mdCode ,
        excludeShopMdCode: Long? = null,
        excludeFranchiseType: Int? = null,
        excludeFranchiseMdCode: Long? = null,
        callback: (Long?, LeftMarkFlagModel?) -> Unit
    ) {
        // topLeftMarkRequest takes the exclusions in a different order from this method. They are
        // passed by position, so the two orders must stay matched.
        launchRequest(
            block = { topLeftMarkRequest(franchiseMdCode, excludeShopMdCode, excludeFranchiseMdCode, excludeFranchiseType) },
            success = TopLeftMarkSuccessCallback(callback, franchiseMdCode),
            error = TopLeftMarkFailCallback(callback, franchiseMdCode)
        )
    }
}
