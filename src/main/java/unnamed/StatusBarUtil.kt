/*
 * Switches status bar icons between dark and light, and makes the status bar transparent.
 * setStatusBarDarkMode first tries a MIUI window flag and then a Meizu flag, both found by
 * reflection, and after that the platform light-status-bar flag on API 23+. It returns 1, 2, 3 or
 * 0 to tell the caller which route applied. The vendor methods catch reflection failures, log them
 * and return false, so the next route can be tried.
 */
package unnamed

import android.annotation.TargetApi
import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

object StatusBarUtil{
    /**
     * 设置魅族状态栏浅色字体
     *
     * @param dark   true黑色；false白色
     * @return 设置是否成功
     */
    fun setMeizuStatusBarDark(window: Window?, dark: Boolean): Boolean {
        if (window != null) {
            try {
                val lp = window.attributes
                // Both fields are looked up on the platform LayoutParams class. Where they don't
                // exist, getDeclaredField throws and the method returns false.
                val darkFlag = WindowManager.LayoutParams::class.java.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                val meizuFlags = WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
                darkFlag.isAccessible = true
                meizuFlags.isAccessible = true
                // The static flag bit is read with a null receiver, then set or cleared in the
                // instance field. window.attributes is assigned again so the window applies the
                // changed params.
                val bit = darkFlag.getInt(null)
                var value = meizuFlags.getInt(lp)
                value = if (dark) {
                    value or bit
                } else {
                    value and bit.inv()
                }
                meizuFlags.setInt(lp, value)
                window.attributes = lp
                return true
            } catch (e: Exception) {
                LogUtil.logThrowable(e)
            }
        }
        return false
    }

    /**
     * 设置小米状态栏浅色字体
     *
     * @param dark     true黑色；false白色
     * @return 设置是否成功
     */
    fun setMiuiStatusBarDark(activity: Activity, dark: Boolean): Boolean {
        val window = activity.window
        if (window != null) {
            val clazz = window.javaClass
            try {
                // MIUI's nested LayoutParams class is loaded by name. Its flag is a static field,
                // so the receiver passed to getInt is ignored.
                val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                val darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                val extraFlag = darkModeFlag.getInt(layoutParams)
                val m = clazz.getMethod("setExtraFlags", Int::class.java, Int::class.java)
                // Dark passes the flag as both arguments; light passes 0 with the flag as the
                // second argument.
                if (dark) {
                    m.invoke(window, extraFlag, extraFlag) //黑色字体
                } else {
                    m.invoke(window, 0, extraFlag) //清除黑色字体
                }
            } catch (e: Exception) {
                LogUtil.logThrowable(e)
                return false
            }

            // On API 23+ the platform flag is also applied. A failure here is only logged, and the
            // method still returns true because the MIUI call succeeded.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (dark) {
                        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    } else {
                        // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every systemUiVisibility
                        // flag, layout fullscreen included.
                        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                    }
                }
            } catch (e: Exception) {
                LogUtil.logThrowable(e)
            }

            return true
        }
        return false
    }

    /**
     * 状态栏字体为暗色
     */
    fun setStatusBarDarkMode(activity: Activity): Int {
        // Below KitKat nothing is changed and 0 is returned.
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT -> {
                // Xiaomi_Kitkat_or_above
                return if (setMiuiStatusBarDark(activity, true)) {
                    1
                } else if (setMeizuStatusBarDark(activity.window, true)) {
                    2
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// Android_M_or_above
                    activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    3
                } else {// Use_FitsSystemWindows
                    0
                }
            }

            else -> return 0
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    fun setTransparentStatusBar(activity: Activity) {
        // On API 21+ the translucent flag is cleared, layout extends under the status bar, and the
        // app draws the bar itself in transparent. On API 19 and 20 the translucent flag is set
        // instead, and below 19 nothing happens.
        if (Build.VERSION.SDK_INT >= 21) {//5.0及以上
            val window = activity.window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= 19) {//4.4到5.0
            activity.window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }
}
