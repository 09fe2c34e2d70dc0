package unnamed

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.data.emums.UpdateTypeEnum
import com.mivator.channel.app.data.model.AppUpdateInfoModel
import com.mivator.channel.app.ui.dialog.UpdateDialog

/**
 * 描述: 升级弹窗：forceType 为 2 的版本强制升级；非强制升级被取消后当天不再自动提示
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
        val forced = list.firstOrNull { it.forceType == 2 }
        val info = forced ?: list.first()
        if (forced == null && !manual) {
            val cancelled = ConfigCacheUtil.getAppUpdateInfo()
            if (cancelled?.buildVersion == info.buildVersion && cancelled?.cancelDate == LogFileManager.getNowDate()) {
                return
            }
        }
        val manager = fragmentActivity.supportFragmentManager
        if (manager.findFragmentByTag(TAG) != null || manager.isStateSaved) return
        val type = if (forced != null) UpdateTypeEnum.UPDATE_LOW else UpdateTypeEnum.UPDATE_NORMAL
        UpdateDialog(info, type, forced != null).show(manager, TAG)
    }
}
