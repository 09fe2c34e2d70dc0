/*
 * Registers a network-change receiver on the application context for the connectivity broadcast,
 * not exported to other apps. Deprecation warnings are suppressed because that broadcast is
 * deprecated.
 */
package unnamed

import android.app.Application
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat
import com.mivator.channel.jlibrary.network.manager.NetworkStateReceive

/**
 * 描述: 应用服务初始化：注册网络状态变化广播
 */
object AppServiceInitializer {

    @JvmStatic
    @Suppress("DEPRECATION")
    fun init(application: Application) {
        ContextCompat.registerReceiver(
            application, NetworkStateReceive(),
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }
}
