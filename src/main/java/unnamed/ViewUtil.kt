/*
 * Reads a dimension resource through the view's resources as whole pixels, rounded as
 * getDimensionPixelSize does.
 */
package unnamed

import android.view.View
import androidx.annotation.DimenRes

/**
 * 描述: View 资源读取
 */
object ViewUtil {

    @JvmStatic
    fun dimenPx(view: View, @DimenRes id: Int): Int {
        return view.resources.getDimensionPixelSize(id)
    }
}
