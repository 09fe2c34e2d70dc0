/*
 * Receives one call per state change of a DownloadTask, each posted through the Downloader's
 * main-thread handler.
 */
package unnamed

/**
 * 描述: 下载状态回调，全部在主线程调用
 */
abstract class DownloadListener {

    /**
     * 已进入队列，尚未开始传输
     */
    abstract fun onPending(task: DownloadTask?, downloadedBytes: Int, totalBytes: Int)

    /**
     * totalBytes is -1 when the response gives no length, as DownloadTask passes it.
     */
    abstract fun onProgress(task: DownloadTask?, downloadedBytes: Int, totalBytes: Int)

    abstract fun onCompleted(task: DownloadTask?)

    abstract fun onPaused(task: DownloadTask?, downloadedBytes: Int, totalBytes: Int)

    abstract fun onError(task: DownloadTask?, e: Throwable?)

    /**
     * 同一路径已有任务在下载，本任务不执行
     */
    abstract fun onWarn(task: DownloadTask?)
}
