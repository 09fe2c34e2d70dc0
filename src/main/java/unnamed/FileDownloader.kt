/*
 * Starts file downloads through Downloader and reports each task's state to a DownloadListener2 as
 * DownLoadStatusModel values. downloadToDirectory builds a target path from a directory and a file
 * name, and startTask creates the task with a StatusListener. That listener turns completion,
 * pause, progress, error and warn callbacks into models and passes them through deliverStatus.
 * When retry is set and showResult is false, errors and warnings call startDownload, which goes
 * through downloadWithRetry and starts the same url and path again.
 */
package unnamed

import android.content.Context
import com.mivator.channel.app.data.model.DownLoadStatusModel
import com.mivator.channel.app.utils.download.DownloadEnum
import java.io.File
import java.util.Locale

object FileDownloader:BaseView {

    /**
     * Retry budget shared by every download in the process; only downloadWithRetry changes it,
     * decrementing it before each retry.
     */
    private var retryCount = 3

    /**
     * StatusListener calls this to retry; de is the failure kind whose code and description start
     * the reported message.
     */
    fun startDownload(showResult: Boolean, url: String, path: String, downLoadPathListener: DownloadListener2<DownLoadStatusModel>?, retry: Boolean, context: Context?, de: DownloadEnum) {
        downloadWithRetry(showResult, url, path, downLoadPathListener, retry, context, de)
    }

    /**
     * Every StatusListener event reaches the caller's listener through this forwarder.
     */
    fun dispatchStatus(downLoadPathListener: DownloadListener2<DownLoadStatusModel>?, model: DownLoadStatusModel, showResult: Boolean) {
        deliverStatus(downLoadPathListener, model, showResult)
    }

    /**
     * 下载到目录 mdir 下的 fileName，retry 为失败时是否重新下载
     */
    fun download(url: String, mdir: String? = null, fileName: String? = null, retry: Boolean = false, downLoadPathListener: DownloadListener2<DownLoadStatusModel>? = null, context: Context? = null) {
        // showResult is passed as false, so with retry true a failure restarts the task instead of
        // showing a toast.
        downloadToDirectory(url, mdir, fileName, false, downLoadPathListener, retry, context)
    }

    /**
     * 下载到 path，结束后回调文件路径（失败时为空字符串）
     */
    fun download(url: String, path: String, showProgress: Boolean = false, listener: (String) -> Unit) {
        // Uses its own listener instead of StatusListener. The callback receives path on
        // completion and an empty string on pause or error. onPending and onWarn do not call it.
        Downloader.getInstance().create(url)?.setPath(path)?.setListener(object : DownloadListener() {
            override fun onPending(task: DownloadTask?, downloadedBytes: Int, totalBytes: Int) {}
            override fun onProgress(task: DownloadTask?, downloadedBytes: Int, totalBytes: Int) {
                if (showProgress) showLog("downLoadFile progress $downloadedBytes/$totalBytes")
            }
            override fun onCompleted(task: DownloadTask?) = listener(path)
            override fun onPaused(task: DownloadTask?, downloadedBytes: Int, totalBytes: Int) = listener("")
            override fun onError(task: DownloadTask?, e: Throwable?) = listener("")
            override fun onWarn(task: DownloadTask?) {}
        })?.start()
    }

    /**
     * @param dir 下载目录
     * @param fileName 存储文件名称
     */
    fun downloadToDirectory(url: String, dir: String? = null, fileName: String? = null, showResult: Boolean = false, downLoadPathListener: DownloadListener2<DownLoadStatusModel>? = null, retry: Boolean = false, context: Context? = null) {
        // The directory must end with the separator because it is joined directly to the name,
        // e.g. "/sdcard/dl" becomes "/sdcard/dl/". A null or empty directory uses LogFileManager's
        // download path.
        val mkDir = if (dir.isNullOrEmpty()) {
            //为空使用默认路径
            "${LogFileManager.getDownloadPath("")}"
        } else {
            if (dir.endsWith(File.separator)) {
                dir
            } else {
                "$dir${File.separator}"
            }
        }

        // Without a file name, the lowercase MD5 of the url becomes the name, so the same url maps
        // to the same file. ".mp4" is appended only when the url ends in "mp4".
        val name = if (fileName.isNullOrEmpty()) {
            val filePre = MD5Utils.getMD5(url).lowercase(Locale.getDefault())
            if (url.endsWith("mp4")) "$filePre.mp4" else filePre
        } else {
            fileName
        }

        startTask(url, "$mkDir$name", showResult, downLoadPathListener = downLoadPathListener, retry = retry, context = context)
    }

    fun startTask(url: String, path: String, showResult: Boolean = false, resumable: Boolean = false, downLoadPathListener: DownloadListener2<DownLoadStatusModel>? = null, retry: Boolean = false, context: Context? = null) {
        showLog("downLoad url : $url, path $path")
        // An existing file is only logged; the task still starts and writes to the same path.
        if (LogFileManager.isFileExists(path)) {
            showLog("downLoadFile : FileExist")
        }
        Downloader.getInstance().create(url)?.apply {
            setPath(path)
            setResumable(resumable)
            setProgressTimes(500)
            setProgressInterval(400)
            // Each task gets its own StatusListener, which holds the arguments needed to restart
            // the same url and path.
            setListener(StatusListener(showResult,path, retry, downLoadPathListener, url, context))
        }?.start()
    }

    private fun downloadWithRetry(showResult: Boolean, url: String, path: String, downLoadPathListener: DownloadListener2<DownLoadStatusModel>?, retry: Boolean, context: Context?, de: DownloadEnum) {
        // With no retries left, only a status is delivered and no task starts. Example: counting
        // down from 3, the first retry reports 2 remaining, and the fourth failure reports
        // exhaustion.
        if (retryCount < 1) {
            deliverStatus(downLoadPathListener, DownLoadStatusModel(de.code, msg = "${de.des},重试次数耗尽"), showResult);
        } else {
            retryCount--
            deliverStatus(downLoadPathListener, DownLoadStatusModel(de.code, msg = "${de.des},尝试重新下载,剩余:$retryCount 次"), showResult);
            startTask(url, path, showResult, downLoadPathListener = downLoadPathListener, retry = retry, context = context)
        }
    }

    /**
     * 下载文件回调
     */
    private fun deliverStatus(downLoadPathListener: DownloadListener2<DownLoadStatusModel>?, model: DownLoadStatusModel, showResult: Boolean) {
        showLog("downLoadFile $model , show $showResult")
        downLoadPathListener?.onResult(model)
    }

    /**
     * Handles the callbacks of one task. When showResult is set it also shows a toast on
     * completion, error, pause and warn.
     */
    private class StatusListener(private val showResult: Boolean, private val path: String,
                                 private val retry: Boolean, private val listener: DownloadListener2<DownLoadStatusModel>?,
                                 private val url: String, private val context: Context?):DownloadListener() {
        override fun onCompleted(task: DownloadTask?) {
            showLog("downLoadFile : completed")
            val de = DownloadEnum.SUCCESS
            dispatchStatus(listener, de.convertToModel(path), showResult)
            if (showResult) ToastHelper.show(de.des)
        }

        override fun onError(task: DownloadTask?, e: Throwable?) {
            showLog("downLoadFile : error $e")
            // With showResult set, an error is reported and toasted but not retried. Otherwise
            // retry decides between reporting ERROR and restarting through startDownload.
            if (showResult) {
                val de = DownloadEnum.ERROR
                dispatchStatus(listener, de.convertToModel(path), showResult)
                ToastHelper.show(de.des)
            } else {
                if (!retry) {
                    dispatchStatus(listener, DownloadEnum.ERROR.convertToModel(path), showResult)
                } else {
                    startDownload(showResult, url, path, listener, retry, context, DownloadEnum.ERROR)
                }
            }
        }

        override fun onPaused(task: DownloadTask?, downloadedBytes: Int, totalBytes: Int) {
            showLog("downLoadFile : paused")
            val de = DownloadEnum.CANCEL
            dispatchStatus(listener, de.convertToModel(path), showResult)
            if (showResult) ToastHelper.show(de.des)
        }

        override fun onPending(task: DownloadTask?, downloadedBytes: Int, totalBytes: Int) {
            showLog("downLoadFile : pending")
        }

        override fun onProgress(task: DownloadTask?, downloadedBytes: Int, totalBytes: Int) {
            //progress
            val progress = (downloadedBytes * 100.0 / totalBytes).toInt()
            val de = DownloadEnum.PROGRESS
            dispatchStatus(listener,
                    DownLoadStatusModel(de.code, progress, "${de.des} $progress"), showResult)
        }

        override fun onWarn(task: DownloadTask?) {
            showLog("downLoadFile : warn")
            // Same branching as onError, using WARN instead of ERROR.
            if (showResult) {
                dispatchStatus(listener, DownloadEnum.WARN.convertToModel(path), showResult)
                ToastHelper.show("下载异常")
            } else {
                if (!retry) {
                    dispatchStatus(listener, DownloadEnum.WARN.convertToModel(path), showResult)
                } else {
                    startDownload(showResult, url, path, listener, retry, context, DownloadEnum.WARN)
                }
            }
        }

    }
}
