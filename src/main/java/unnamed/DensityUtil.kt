/*
 * Converts dp to pixels using the display density of the given context.
 */
package unnamed

import android.content.Context

/**
 * 描述: dp 与像素换算
 */
object DensityUtil {

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int {
        // Adding 0.5 rounds the result: 10 dp at density 2.75 is 27.5, which becomes 28.
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
