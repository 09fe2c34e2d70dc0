/*
 * Shows a NotificationDialog banner built from a push model over the current FragmentActivity,
 * replacing any banner already registered under TAG. A background pool schedules its dismissal
 * after SHOW_SECONDS, and the dismissal itself is posted back to the main thread. A guide dialog
 * under ANIM_TAG is also shown on every push until the stored SP_KEY_PUSH_ANIM flag becomes true.
 */
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.data.model.JPushMsgModel
import com.mivator.channel.app.ui.dialog.NotificationAnimDialog
import com.mivator.channel.app.ui.dialog.NotificationDialog
import com.mivator.channel.app.utils.common.ScheduledThreadPoolUtil
import com.mivator.channel.jlibrary.utils.data.SpUtil
import java.util.concurrent.TimeUnit

/**
 * 描述: 前台收到推送时在当前页面顶部显示横幅，数秒后自动收起；首次还显示一次横幅操作引导
 */
object PushMessageHelper {

    private const val TAG = "PushMessageHelper"
    private const val ANIM_TAG = "PushMessageHelperAnim"

    /**
     * 横幅停留秒数
     */
    private const val SHOW_SECONDS = 5L

    @JvmStatic
    fun showPushMessage(activity: Activity, model: JPushMsgModel) {
        // Non-Fragment hosts and hosts that are finishing or destroyed are skipped, because no
        // fragment can be shown there.
        val fragmentActivity = activity as? FragmentActivity ?: return
        if (fragmentActivity.isFinishing || fragmentActivity.isDestroyed) return
        val manager = fragmentActivity.supportFragmentManager
        // 新横幅替换旧横幅
        (manager.findFragmentByTag(TAG) as? DialogFragment)?.dismiss()
        val dialog = NotificationDialog(model)
        dialog.show(manager, TAG)
        val handler = Handler(Looper.getMainLooper())
        ScheduledThreadPoolUtil.instance.schedule({
            // isAdded skips a banner that was already replaced or closed. The state-loss variant
            // still dismisses after the activity has saved its state.
            handler.post { if (dialog.isAdded) dialog.dismissAllowingStateLoss() }
        }, SHOW_SECONDS, TimeUnit.SECONDS)
        val animShown = ConfigCacheUtil.getSpUtil()
            .getData("SP_KEY_PUSH_ANIM", false, SpUtil.SpFileNameEnum.SP_FILE_NAME_APP)
        // The tag check keeps a second guide from stacking while one is showing; this method never
        // writes the flag, so the guide keeps appearing until other code sets it.
        if (!animShown && manager.findFragmentByTag(ANIM_TAG) == null) {
            NotificationAnimDialog().show(manager, ANIM_TAG)
        }
    }
}
