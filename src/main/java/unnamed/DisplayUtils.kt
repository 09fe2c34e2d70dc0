/*
 * Looks up the framework dimension named status_bar_height through the view's resources and
 * returns it in whole pixels. Nothing about the current window is consulted.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.View

object DisplayUtils {

    /** Height of the status bar in pixels (0 when the system does not say). */
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    @JvmStatic
    fun getStatusBarHeight(view: View): Int {
        val resources = view.context.resources
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
