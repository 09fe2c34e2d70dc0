/*
 * Gives the application to the utility library so that Utils.getApp, used by AppConfig, returns
 * it.
 */
package unnamed

import android.app.Application
import com.blankj.utilcode.util.Utils

/**
 * 描述: 应用启动时最先执行的初始化（工具库），每个进程都会执行
 */
object AppStartup {

    @JvmStatic
    fun initialize(application: Application) {
        Utils.init(application)
    }
}
