/*
 * Shows the update dialog on the view's activity when a non-empty update list arrives. A null or
 * empty list does nothing.
 */
package com.mivator.channel.app.widget.x5

import com.mivator.channel.app.data.model.AppUpdateInfoModel
import unnamed.UpdateDialogUtil

class UpdateListCallback(private val view: X5WebPreView) : (ArrayList<AppUpdateInfoModel>?) -> Unit {
    override fun invoke(data: ArrayList<AppUpdateInfoModel>?) {
        if (data != null && data.size >= 1) {
            UpdateDialogUtil.showUpdateDialog(view.activity(), data, true)
        }
    }
}
