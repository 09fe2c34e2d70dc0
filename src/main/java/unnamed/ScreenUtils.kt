/*
 * Converts dp to pixels: at density 2.75, 10 dp gives 27.5 + 0.5, which truncates to 28.
 */
package unnamed

import android.content.Context

object ScreenUtils {

    /** dp in pixels for the context's display density (rounded). */
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
