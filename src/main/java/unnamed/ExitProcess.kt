/*
 * Finishes every activity, then kills the app's own process.
 */
package unnamed

import android.os.Process

/**
 * 描述: 退出应用：关闭全部页面后结束本进程
 */
object ExitProcess {

    @JvmStatic
    fun exitApp() {
        AppManager.instance.finishAllActivity()
        Process.killProcess(Process.myPid())
    }
}
