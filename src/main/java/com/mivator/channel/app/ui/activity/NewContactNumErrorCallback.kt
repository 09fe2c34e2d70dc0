/*
 * Handles a failed new-contact count request as a single shared object that only logs the
 * exception and notifies no callback.
 */
package com.mivator.channel.app.ui.activity

import com.mivator.channel.jlibrary.network.AppException
import unnamed.LogUtil

object NewContactNumErrorCallback : (AppException) -> Unit
{
    override fun invoke(it: AppException)
    {
        LogUtil.error("im ex, $it")
    }
}
