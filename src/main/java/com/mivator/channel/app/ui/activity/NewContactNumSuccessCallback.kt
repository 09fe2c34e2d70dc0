/*
 * Takes waitNumber from the response and passes it on; if the response itself is null, the
 * callback receives null.
 */
package com.mivator.channel.app.ui.activity

import com.mivator.channel.app.data.model.NewContactNum
import unnamed.LogUtil

class NewContactNumSuccessCallback(private val callback: (Int?) -> Unit) : (NewContactNum?) -> Unit
{
    override fun invoke(it: NewContactNum?)
    {
        LogUtil.error("im, $it")
        callback(it?.waitNumber)
    }
}
