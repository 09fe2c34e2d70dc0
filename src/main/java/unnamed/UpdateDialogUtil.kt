/*
 * Decides whether to show the update dialog for the first entry of the list, and shows it at most
 * once per fragment manager.
 */
package unnamed

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.data.emums.UpdateTypeEnum
import com.mivator.channel.app.data.model.AppUpdateInfoModel
import com.mivator.channel.app.ui.dialog.UpdateDialog

/**
 * 描述: 升级弹窗：提示最新的版本（接口按新到旧排列）；所提示的版本中有 forceType 为 2 的则强制升级；非强制升级被取消后当天不再自动提示
 */
object UpdateDialogUtil {

    private const val TAG = "UpdateDialog"

    /**
     * @param manual 用户主动检查更新：忽略当天已取消的记录
     */
    @JvmStatic
    fun showUpdateDialog(activity: Activity, list: ArrayList<AppUpdateInfoModel>, manual: Boolean) {
        val fragmentActivity = activity as? FragmentActivity ?: return
        if (list.isEmpty() || fragmentActivity.isFinishing || fragmentActivity.isDestroyed) return
        // One forcing entry anywhere makes the whole prompt forced: for [v3 with forceType 1, v2
        // with forceType 2], the dialog shows v3 as forced.
        val forced = list.any { it.forceType == 2 }
        val info = list.first()
        if (!forced && !manual) {
            val cancelled = ConfigCacheUtil.getAppUpdateInfo()
            // Skipped only when the stored cancel record names this same build version and today's
            // date; a forced prompt or a manual check never reaches this test.
            if (cancelled?.buildVersion == info.buildVersion && cancelled?.cancelDate == LogFileManager.getNowDate()) {
                return
            }
        }
        val manager = fragmentActivity.supportFragmentManager
        // If a dialog is already shown under TAG, or the state is saved and committing a fragment
        // would fail, the call has no effect.
        if (manager.findFragmentByTag(TAG) != null || manager.isStateSaved) return
        val type = if (forced) UpdateTypeEnum.UPDATE_LOW else UpdateTypeEnum.UPDATE_NORMAL
        UpdateDialog(info, type, forced).show(manager, TAG)
    }
}
