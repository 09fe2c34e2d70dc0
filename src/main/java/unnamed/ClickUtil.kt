/*
 * Debounces clicks per view: checkClick refuses a click that comes less than interval ms after
 * that view's last accepted click, and otherwise records the new time.
 */
package unnamed

import android.view.View

/**
 * 描述: 防重复点击，按 View 分别记录上次点击时间
 */
object ClickUtil {

    /**
     * Weak keys let a view be garbage-collected once nothing else refers to it.
     */
    private val lastClickTimes = java.util.WeakHashMap<View, Long>()

    /**
     * @return 距该 View 上次有效点击已超过 interval 毫秒时返回 true 并记录本次点击
     */
    @JvmStatic
    fun checkClick(view: View, interval: Long): Boolean {
        val now = System.currentTimeMillis()
        val last = lastClickTimes[view]
        // Rejected clicks do not update the time. Example: with interval 500, clicks at 0, 300 and
        // 600 ms are accepted, refused and accepted, since 600 − 0 ≥ 500.
        if (last != null && now - last < interval) return false
        lastClickTimes[view] = now
        return true
    }
}
