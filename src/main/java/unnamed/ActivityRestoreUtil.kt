/*
 * Opens the system installer for a downloaded package file. It starts from the top page, or from
 * the application context when no page is on the stack.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

/**
 * 描述: 安装下载好的安装包（通过 <applicationId>.provider 的 FileProvider 共享文件）
 */
object ActivityRestoreUtil {

    /**
     * 文件不存在时只记录日志
     */
    @JvmStatic
    fun installApk(filePath: String?) {
        // A null path returns without logging; only a path whose file is missing gets logged.
        val apkFile = File(filePath ?: return)
        if (!apkFile.exists()) {
            LogUtil.log("安装包不存在 $filePath")
            return
        }
        val context = AppManager.stack.top ?: ContextProvider.getContext()
        val intent = Intent(Intent.ACTION_VIEW).apply {
            // NEW_TASK is needed because the context may be the application context, which cannot
            // start a page without it.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (Build.VERSION.SDK_INT >= 24) {
                val uri = FileProvider.getUriForFile(context, AppConfig.instance.config().applicationId() + ".provider", apkFile)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                setDataAndType(uri, "application/vnd.android.package-archive")
            } else {
                setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive")
            }
        }
        context.startActivity(intent)
    }
}
