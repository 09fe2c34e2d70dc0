/*
 * Wraps a floating window's view, layout params, window manager and config, and switches the view
 * between shown and gone.
 */
package unnamed

import android.view.View
import android.view.WindowManager
import com.lzf.easyfloat.data.FloatConfig

/**
 * A floating window: its view, shown through the window manager with the given layout params.
 */
class FloatWindow(
    val view: View,
    val params: WindowManager.LayoutParams,
    val windowManager: WindowManager,
    val config: FloatConfig
) {
    /** Makes the window visible; with needShow false it stays hidden. */
    fun show(needShow: Boolean = true) {
        setVisibility(View.VISIBLE, needShow)
    }

    fun hide() {
        setVisibility(View.GONE, true)
    }

    /**
     * Sets the view's visibility; VISIBLE only takes effect when needShow is true. The choice is kept in
     * the config, so a later call without needShow follows it.
     */
    fun setVisibility(visibility: Int, needShow: Boolean) {
        // Only a request to show touches config.needShow, and hiding leaves it as it was.
        // show(false) records false and returns without changing the view.
        if (visibility == View.VISIBLE) {
            config.needShow = needShow
            if (!needShow) return
        }
        view.visibility = visibility
    }
}
