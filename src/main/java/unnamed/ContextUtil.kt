/*
 * Answers two questions about a Context: whether there is a usable network, and whether the screen
 * behind it is still alive. The network checks query ConnectivityManager. The liveness check
 * unwraps ContextWrapper layers until it reaches an Activity.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * 描述: Context 相关判断：网络、页面是否存活
 */
object ContextUtil {

    /**
     * 有可用网络连接
     */
    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        // A missing or unexpected service counts as offline.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }

    /**
     * 当前网络具备访问互联网的能力
     */
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        // When no active network or capability data is available, the plain connected flag decides
        // instead.
        val network = manager.activeNetwork ?: return isNetworkConnected(context)
        val capabilities = manager.getNetworkCapabilities(network) ?: return isNetworkConnected(context)
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * Context 所属页面未结束、未销毁；非页面 Context 视为存活
     */
    @JvmStatic
    fun isActive(context: Context?): Boolean {
        var current = context ?: return false
        // Example: a theme wrapper around an Activity unwraps once, and the Activity's finishing
        // and destroyed state decides. An Application context ends on a base that is neither kind
        // and counts as alive.
        while (current !is Activity && current is ContextWrapper) {
            current = current.baseContext ?: return true
        }
        if (current is Activity) {
            return !current.isFinishing && !current.isDestroyed
        }
        return true
    }
}
