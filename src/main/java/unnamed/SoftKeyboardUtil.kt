/*
 * Reports keyboard height changes by measuring the decor view's visible frame after every global
 * layout; the returned listener lets callers remove it later.
 */
package unnamed

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver

/**
 * 描述: 监听软键盘高度变化，收起时回调 0
 */
object SoftKeyboardUtil {

    /**
     * 可见区域比整个窗口矮出屏幕高度的 1/5 以上时视为键盘弹出
     */
    @JvmStatic
    fun registerListener(activity: Activity, listener: (Int) -> Unit): ViewTreeObserver.OnGlobalLayoutListener {
        val decorView = activity.window.decorView
        // Starts at -1 so the first layout always reports, even when the keyboard is closed and
        // the height is 0.
        var lastHeight = -1
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            decorView.getWindowVisibleDisplayFrame(rect)
            val rootHeight = decorView.rootView.height
            val diff = rootHeight - rect.bottom
            // Example: a 2000px root with a visible bottom of 1200 gives a diff of 800, above the
            // 400 threshold, so 800 is reported; a bottom of 1900 gives 100, reported as 0.
            val keyboardHeight = if (diff > rootHeight / 5) diff else 0
            if (keyboardHeight != lastHeight) {
                lastHeight = keyboardHeight
                listener(keyboardHeight)
            }
        }
        decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        return layoutListener
    }
}
