package unnamed

import android.content.Context

/**
 * 描述: 同意协议并完成 SDK 初始化后的启动整理：清理过期的日志与截图
 */
object StartupInitializer {

    /**
     * 日志与截图保留天数
     */
    private const val RETENTION_DAYS = 7

    @JvmStatic
    fun initialize(context: Context) {
        LogFileManager.deleteExpiredFiles(RETENTION_DAYS, LogFileManager.getLogDir())
        LogFileManager.deleteExpiredScreenshots(RETENTION_DAYS)
    }
}
