/*
 * Shows short toasts styled by the current TipsManager config, read at each call, so later config
 * changes apply to the next tip.
 */
package unnamed

import android.content.Context
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment

/**
 * 描述: 按 TipsManager 的样式显示提示
 */
class TipHelper private constructor() {

    /**
     * 页面已脱离时不提示
     */
    fun showError(fragment: Fragment, msg: String) {
        fragment.context?.let { showTip(it, msg) }
    }

    fun showTip(context: Context, msg: String) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Calls from other threads are posted to the main looper and run again there.
            Handler(Looper.getMainLooper()).post { showTip(context, msg) }
            return
        }
        val config = TipsManager.config
        // The application context keeps the toast from holding on to an activity.
        val app = context.applicationContext
        val textView = TextView(app).apply {
            text = msg
            setTextColor(config.textColor)
            // A textSize of 0, the builder default, keeps the TextView's own size.
            if (config.textSize > 0) setTextSize(TypedValue.COMPLEX_UNIT_PX, config.textSize.toFloat())
            setPadding(config.paddingLeft, 0, config.paddingRight, 0)
            // LEFT and any other value map to start alignment; every choice except CENTER is also
            // vertically centred.
            gravity = when (config.textGravity) {
                Paint.Align.CENTER -> Gravity.CENTER
                Paint.Align.RIGHT -> Gravity.END or Gravity.CENTER_VERTICAL
                else -> Gravity.START or Gravity.CENTER_VERTICAL
            }
        }
        @Suppress("DEPRECATION")
        Toast(app).apply {
            view = textView
            duration = Toast.LENGTH_SHORT
            // yOffset moves the toast from the centre of the screen.
            setGravity(Gravity.CENTER, 0, config.yOffset)
        }.show()
    }

    companion object {
        @JvmStatic
        val instance: TipHelper by lazy { TipHelper() }
    }
}
