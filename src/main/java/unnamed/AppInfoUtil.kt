/*
 * Reads the label from the application info, resolving it through the package manager.
 */
package unnamed

/**
 * 描述: 应用信息
 */
object AppInfoUtil {

    /**
     * 安装包里的应用名称
     */
    @JvmStatic
    fun getAppName(): String {
        val context = ContextProvider.getContext()
        return context.applicationInfo.loadLabel(context.packageManager).toString()
    }
}
