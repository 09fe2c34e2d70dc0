/*
 * Tells whether the calling process is the main one by checking that its name equals the package
 * name; the name comes from Application on API 28+ and otherwise from the running process whose
 * pid matches.
 */
package unnamed

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

/**
 * 描述: 进程判断
 */
object ProcessUtil {

    /**
     * 当前进程名与包名相同即为主进程
     */
    @JvmStatic
    fun isMainProcess(): Boolean {
        val context = ContextProvider.getContext()
        return context.packageName == currentProcessName(context)
    }

    private fun currentProcessName(context: Context): String? {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName()
        }
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // The result is null when the running-process list is null or holds no entry with this
        // pid, and isMainProcess then returns false.
        return manager.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
    }
}
