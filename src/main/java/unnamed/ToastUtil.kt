/*
 * Shows a short toast on the calling thread using the given context's application context.
 */
package unnamed

import android.content.Context
import android.widget.Toast

/**
 * 描述: 以给定 Context 显示短提示
 */
object ToastUtil {

    @JvmStatic
    fun showToast(context: Context, msg: String) {
        Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT).show()
    }
}
