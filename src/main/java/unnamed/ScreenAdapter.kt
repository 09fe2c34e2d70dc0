/*
 * Scales layouts against a fixed design width, using the system display metrics.
 */
package unnamed

import android.content.res.Resources

/**
 * 描述: 屏幕适配，以 375dp 宽的设计稿为基准
 */
object ScreenAdapter {

    private const val DESIGN_WIDTH_DP = 375f

    /**
     * 当前屏幕宽度（dp）与设计稿宽度之比
     */
    @JvmStatic
    fun getDensityRatio(): Float {
        val metrics = Resources.getSystem().displayMetrics
        // For example, 1080 px at density 3.0 is 360 dp, giving a ratio of 0.96.
        return metrics.widthPixels / metrics.density / DESIGN_WIDTH_DP
    }
}
