/*
 * Shows one custom toast at a time from shared static state, and as a Runnable cancels that toast
 * when posted back on the main handler. configure stores the application context, layout, text
 * view ID and gravity; if it was never called, the first show falls back to the system's own toast
 * layout. Each show drops the previous toast and its pending cancel, inflates a new view, sets the
 * text and posts a cancel after the given delay.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.mivator.channel.jlibrary.R

class ToastHelper2 : Runnable {

    /**
     * Posted by showToast with the duration as its delay, so the toast hides after that many
     * milliseconds.
     */
    override fun run() {
        cancelToast()
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var toast: Toast? = null

        @SuppressLint("StaticFieldLeak")
        private var appContext: Context? = null
        /**
         * The one Runnable posted and removed on mainHandler; removeCallbacks finds it only
         * because the same instance is reused.
         */
        private var instance: ToastHelper2? = null

        private var  layoutId: Int = 0

        private var textId: Int = 0
        /**
         * -1 keeps the toast's default placement; any other value is applied with zero x and y
         * offsets.
         */
        private var gravity = 0
        private val mainHandler = Handler(Looper.getMainLooper())
        val currentContext: Context?
            get() {
                // The first read without a context configures the system layout, and later reads
                // return the stored application context.
                if (appContext == null) {
                    showDefaultToast(AppGlobals.application)
                }

                return appContext
            }

        fun cancelToast() {
            if (toast != null) {
                toast!!.cancel()
                toast = null
            }
        }

        fun configure(
            context: Context?,
            @LayoutRes layoutId: Int,
            @IdRes textId: Int,
            gravity: Int
        ) {
            // Throws on a null context; only its application context is kept, not the context
            // passed in.
            appContext = context!!.applicationContext
            instance = ToastHelper2()
            // Zero means not given and falls back to dialog_toast and toast_text, so
            // configure(ctx, 0, 0, Gravity.BOTTOM) uses both defaults.
            this.layoutId = if (layoutId == 0) R.layout.dialog_toast else layoutId
            this.textId = if (textId == 0) R.id.toast_text else textId
            ToastHelper2.gravity = gravity
        }

        private fun showDefaultToast(context: Context?) {
            // getIdentifier returns 0 when the resource is missing, and configure then substitutes
            // the library defaults.
            val system = Resources.getSystem()
            @SuppressLint("InternalInsetResource", "DiscouragedApi") val layoutId : Int = system.getIdentifier(
                "transient_notification",
                "layout",
                "android"
            )
            @SuppressLint("InternalInsetResource", "DiscouragedApi") val textId = system.getIdentifier("message", "id", "android")
            configure(context, layoutId, textId, Gravity.CENTER)
        }

        private fun showToast(context: Context?, s: Any?, duration: Long) {
            if (toast != null) {
                // Removes the previous toast's pending cancel so it cannot hide the new toast
                // early.
                mainHandler.removeCallbacks((instance)!!)
                cancelToast()
            }
            val view = LayoutInflater.from(context).inflate(layoutId, null)
            toast = Toast(context)
            if (gravity != -1) {
                toast!!.setGravity(gravity, 0, 0)
            }
            toast!!.view = view
            // Always LENGTH_LONG; the visible time is cut short by the cancel posted after
            // duration.
            toast!!.duration = Toast.LENGTH_LONG
            val textView = view.findViewById<TextView>(textId)
            // String and CharSequence set the text directly, Int is read as a string resource ID,
            // and any other value, null included, leaves the layout's text.
            if (s is String) {
                textView.text = s
            } else if (s is Int) {
                textView.setText(s)
            } else if (s is CharSequence) {
                textView.text = s
            }
            toast!!.show()
            mainHandler.postDelayed((instance)!!, duration)
        }

        /**
         * Lets Java call show(text) or show(text, ms) directly on the class; duration is in
         * milliseconds, defaulting to 2000.
         */
        @JvmOverloads
        @JvmStatic
        fun show(s: String?, duration: Long = 2000, context: Context? = null) {
            showToast(currentContext, s, duration)
        }

    }
}
