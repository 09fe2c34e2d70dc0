/*
 * Default interface methods give any implementing class logging and toast helpers without a base
 * class. Instance methods go to LogUtil and ToastHelper. The companion offers toasts that Java can
 * call statically and an error tip for fragments.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.widget.Toast
import androidx.fragment.app.Fragment

/**
 * 描述: 日志与提示的默认实现，页面、ViewModel 和工具对象实现它即可直接调用
 */
interface BaseView {

    fun showLog(msg: String) {
        LogUtil.debug(msg)
    }

    fun showErrLog(msg: String) {
        LogUtil.error(msg)
    }

    /**
     * 只打印到控制台，不记录
     */
    fun showLogOnly(logOnly: String) {
        LogUtil.logDebug(logOnly)
    }

    /**
     * @param duration 显示时长（毫秒），超过 2000 用长提示
     */
    fun showToast(msg: String, duration: Long = 2000L) {
        ToastHelper.show(msg, duration, Gravity.NO_GRAVITY)
    }

    fun showCenterToast(msg: String, duration: Long = 2000L) {
        ToastHelper.show(msg, duration, Gravity.CENTER)
    }

    companion object {

        /**
         * 供 Fragment 显示错误提示
         */
        @JvmStatic
        val instance: Companion
            get() = this

        @JvmStatic
        fun showToast(context: Context, msg: String) {
            // The application context keeps the toast from holding an Activity; this one is short,
            // and toast() is long.
            Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        fun toast(context: Context, msg: String) {
            Toast.makeText(context.applicationContext, msg, Toast.LENGTH_LONG).show()
        }

        /**
         * 页面已脱离时不提示
         */
        fun showError(fragment: Fragment, msg: String) {
            // context is null once the fragment is detached, and ?.let then skips the tip.
            fragment.context?.let { TipHelper.instance.showTip(it, msg) }
        }

        /**
         * Without this the extension would compile to the same JVM signature as
         * showError(Fragment, String).
         */
        @JvmName("showFragmentError")
        fun Fragment.showError(msg: String) {
            showError(this, msg)
        }
    }
}
