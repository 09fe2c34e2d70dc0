/*
 * Shows a short toast for a fragment, skipping it when the fragment is detached.
 */
package unnamed

import android.widget.Toast
import androidx.fragment.app.Fragment

/**
 * 描述: Fragment 内的短提示，页面已脱离时不提示
 */
object FragmentToast {

    @JvmStatic
    fun showToast(fragment: Fragment, msg: String) {
        val context = fragment.context ?: return
        // Uses the application context so the toast holds no activity.
        Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT).show()
    }
}
