/*
 * Turns off Umeng logging, then pre-initialises UMConfigure with the app key from AppConfig.
 */
package unnamed

import android.app.Application
import com.umeng.commonsdk.UMConfigure

/**
 * 描述: 主进程里不需要用户同意协议即可进行的 SDK 预初始化；完整初始化在同意协议后进行
 */
object SdkInit {

    @JvmStatic
    fun init(application: Application) {
        UMConfigure.setLogEnabled(false)
        UMConfigure.preInit(application, AppConfig.config.appKey, "android")
    }
}
