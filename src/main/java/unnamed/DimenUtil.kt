/*
 * Converts dp to pixels with the system-wide display density, rounding the result. dp and toPx are
 * aliases of dp2px.
 */
package unnamed

import android.content.res.Resources

/**
 * 描述: 按屏幕密度把 dp 换算成像素
 */
object DimenUtil {

    @JvmStatic
    fun dp2px(dp: Float): Int {
        return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }

    @JvmStatic
    fun dp(dp: Float): Int = dp2px(dp)

    @JvmStatic
    fun toPx(dp: Float): Int = dp2px(dp)
}
