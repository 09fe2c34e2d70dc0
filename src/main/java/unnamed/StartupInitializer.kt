/*
 * Clears expired files at startup: log files in the log directory past their retention days, then
 * screenshots past their own retention.
 */
package unnamed

import android.content.Context

/**
 * 描述: 同意协议并完成 SDK 初始化后的启动整理：清理过期的日志与截图
 */
object StartupInitializer {

    @JvmStatic
    fun initialize(context: Context) {
        LogFileManager.deleteExpiredFiles(LogRetention.FILE_RETENTION_DAYS, LogFileManager.getLogDir())
        LogFileManager.deleteExpiredScreenshots(LogRetention.SCREENSHOT_RETENTION_DAYS)
    }
}
