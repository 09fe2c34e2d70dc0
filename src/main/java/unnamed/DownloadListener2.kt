/*
 * Generic listener whose default onResult forwards to onStatusChanged.
 */
package unnamed

/**
 * 下载状态监听
 */
interface DownloadListener2<T> {

    /** 下载状态变化（进度、完成、失败） */
    fun onStatusChanged(item: T)

    /** 下载器上报的结果 */
    fun onResult(item: T) {
        onStatusChanged(item)
    }
}
