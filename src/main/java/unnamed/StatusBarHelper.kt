/*
 * Adjusts an activity's status bar: makes it transparent with content drawn beneath it, sets dark
 * icons, tints it with a black overlay, and pushes a toolbar down by the bar's height.
 * adaptToolbar repeats the window steps itself, so it also works when called alone.
 */
package unnamed

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import androidx.core.view.WindowCompat
import com.mivator.channel.app.R

/**
 * 描述: 状态栏：透明、沉浸、深色文字
 */
object StatusBarHelper {

    /**
     * 内容延伸到状态栏下，状态栏透明
     */
    @JvmStatic
    fun translucentStatusBar(activity: Activity) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // With decor fitting turned off, the layout extends under the status bar, which is why
        // toolbars need the extra top padding from adaptToolbar.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * 状态栏文字图标为深色（适合浅色背景）
     */
    @JvmStatic
    fun setStatusBarDarkMode(activity: Activity) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = true
    }

    /**
     * 沉浸：状态栏透明并给 toolbar 加上状态栏高度的顶部内边距，alpha 为状态栏黑色遮罩透明度
     */
    @JvmStatic
    fun immersive(activity: Activity, toolbar: View?, alpha: Float) {
        translucentStatusBar(activity)
        setStatusBarAlpha(activity, toolbar, alpha)
        adaptToolbar(activity, toolbar, alpha)
    }

    @JvmStatic
    fun setStatusBarAlpha(activity: Activity, toolbar: View?, alpha: Float) {
        // Alpha is clamped to 0..1 and then truncated, e.g. 0.5 becomes 127 and 1.5 becomes 255.
        val a = (alpha.coerceIn(0f, 1f) * 255).toInt()
        activity.window.statusBarColor = Color.argb(a, 0, 0, 0)
    }

    /**
     * toolbar 下移状态栏高度
     */
    @JvmStatic
    fun adaptToolbar(activity: Activity, toolbar: View?, alpha: Float) {
        toolbar ?: return
        translucentStatusBar(activity)
        setStatusBarAlpha(activity, toolbar, alpha)
        val statusHeight = statusBarHeight(activity)
        // The tag marks a toolbar that is already shifted, so repeated calls still redo the window
        // steps but never add the padding twice.
        if (toolbar.getTag(R.id.core_status_bar_adapted) == true) return
        toolbar.setTag(R.id.core_status_bar_adapted, true)
        toolbar.setPadding(toolbar.paddingLeft, toolbar.paddingTop + statusHeight, toolbar.paddingRight, toolbar.paddingBottom)
        val lp = toolbar.layoutParams
        // Only a fixed positive height is grown; MATCH_PARENT and WRAP_CONTENT are negative
        // constants and are left alone.
        if (lp != null && lp.height > 0) {
            lp.height += statusHeight
            toolbar.layoutParams = lp
        }
    }

    private fun statusBarHeight(activity: Activity): Int {
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        // Returns zero when the platform dimension is missing, so the toolbar then gets no shift.
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }
}
