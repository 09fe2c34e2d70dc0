/*
 * Shows toasts from a stored Application context, so init must run before any show call; until
 * then every show call does nothing. Every message-only entry point goes through show(msg,
 * duration, gravity), which moves itself to the main thread when needed.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Toast

/**
 * 描述: 全局提示，init 后可在任意线程调用
 */
object ToastHelper {

    @JvmStatic
    val instance: ToastHelper
        get() = this

    private var application: Application? = null

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }

    @JvmStatic
    fun show(msg: String?) {
        show(msg, 2000L, Gravity.NO_GRAVITY)
    }

    @JvmStatic
    fun showShort(msg: String?) {
        show(msg, 2000L, Gravity.NO_GRAVITY)
    }

    @JvmStatic
    fun showToast(msg: String?) {
        show(msg, 2000L, Gravity.NO_GRAVITY)
    }

    @JvmStatic
    fun showToast(context: Context, msg: String?) {
        if (msg.isNullOrEmpty()) return
        Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * @param duration 毫秒，超过 2000 用长提示
     * @param gravity Gravity.NO_GRAVITY 表示系统默认位置
     */
    fun show(msg: String?, duration: Long, gravity: Int) {
        val context = application ?: return
        if (msg.isNullOrEmpty()) return
        // Called off the main thread, the same call is re-posted to the main looper and runs this
        // check again there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { show(msg, duration, gravity) }
            return
        }
        // Only durations above 2000 ms give LENGTH_LONG: 2000 stays short, 3500 is long.
        val toast = Toast.makeText(context, msg, if (duration > 2000L) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
        if (gravity != Gravity.NO_GRAVITY) toast.setGravity(gravity, 0, 0)
        toast.show()
    }
}
