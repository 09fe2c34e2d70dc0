/*
 * Shows and hides one loading dialog fragment per FragmentManager: fragments use their child
 * manager and activities their support manager. Every public entry goes through runOnMain, so the
 * dialogs map is only read and written on the main thread. The map holds its keys weakly, so it
 * does not keep a destroyed page's manager alive. show reuses a live dialog and only changes its
 * text; dismiss removes the entry and dismisses allowing state loss.
 */
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.mivator.channel.app.ui.dialog.LoadingDialog as LoadingDialogFragment

/**
 * 描述: 加载框的显示与关闭，每个页面同时只有一个加载框；可在任意线程调用
 */
object LoadingDialog {

    private const val TAG = "unnamed.LoadingDialog"

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * 各页面当前的加载框（提交后尚未执行时也能找到）
     */
    private val dialogs = java.util.WeakHashMap<FragmentManager, LoadingDialogFragment>()

    @JvmStatic
    fun show(fragment: Fragment, message: String) {
        // isAdded is checked after the switch to the main thread, so a fragment detached while the
        // post was pending is skipped.
        runOnMain { if (fragment.isAdded) show(fragment.childFragmentManager, message) }
    }

    @JvmStatic
    fun dismiss(fragment: Fragment) {
        runOnMain { if (fragment.isAdded) dismiss(fragment.childFragmentManager) }
    }

    @JvmStatic
    fun dismiss(activity: Activity) {
        // Only a FragmentActivity has a support manager, so for any other activity the call does
        // nothing.
        val fragmentActivity = activity as? FragmentActivity ?: return
        runOnMain { dismiss(fragmentActivity.supportFragmentManager) }
    }

    @JvmStatic
    @JvmOverloads
    fun showLoading(activity: FragmentActivity, message: String = "加载中") {
        runOnMain {
            // The finishing and destroyed checks run on the main thread at run time, not at call
            // time.
            if (!activity.isFinishing && !activity.isDestroyed) show(activity.supportFragmentManager, message)
        }
    }

    @JvmStatic
    fun showLoadingExt(activity: FragmentActivity, message: String) {
        showLoading(activity, message)
    }

    @JvmStatic
    fun dismissLoadingExt(activity: FragmentActivity) {
        dismiss(activity)
    }

    /**
     * 仍在显示（或已提交尚未显示）时只更新文字；按返回键关掉的不再复用
     */
    private fun show(manager: FragmentManager, message: String) {
        // After state is saved, a show() commit would throw IllegalStateException, so the call is
        // dropped instead.
        if (manager.isStateSaved) return
        val current = dialogs[manager]
        // A dialog counts as live while its Dialog is showing. Before the Dialog exists, being
        // attached to a manager counts instead. A dialog closed with back has a Dialog that is not
        // showing, so a new one is created.
        if (current != null && (current.dialog?.isShowing ?: (current.fragmentManager != null))) {
            // The view is null until the fragment has been created, so a dialog that is still
            // pending keeps its first message.
            if (current.view != null) current.setMessage(message)
            return
        }
        val dialog = LoadingDialogFragment(message)
        // The dialog is recorded before show, so a second call made before the transaction runs
        // finds it and does not add another.
        dialogs[manager] = dialog
        dialog.show(manager, TAG)
    }

    private fun dismiss(manager: FragmentManager) {
        // remove returns null when nothing is recorded, so a second dismiss does nothing. The
        // state-loss variant does not throw after state is saved.
        dialogs.remove(manager)?.dismissAllowingStateLoss()
    }

    private fun runOnMain(action: () -> Unit) {
        // Calls made on the main thread run at once, so a show followed by a dismiss there keeps
        // its order. Calls from other threads are posted and run later.
        if (Looper.myLooper() == Looper.getMainLooper()) action() else mainHandler.post(action)
    }
}
