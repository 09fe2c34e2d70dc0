/*
 * Single shared instance that owns what every DownloadTask uses: a worker pool, a main-thread
 * Handler for callbacks, the connection creator, and the set of paths in progress. Tasks come from
 * create, call markRunning before starting and markDone when they end.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 描述: 文件下载器：创建任务，在后台线程下载，回调发到主线程
 */
class Downloader private constructor() {

    internal var context: Context? = null
        private set

    internal var creator: UrlConnectionProvider.Creator = UrlConnectionProvider.Creator()
        private set

    /**
     * At most three downloads run at once; further tasks wait in the pool's queue.
     */
    internal val executor: ExecutorService = Executors.newFixedThreadPool(3)

    internal val mainHandler = Handler(Looper.getMainLooper())

    private val runningPaths = mutableSetOf<String>()

    fun setup(context: Context, creator: UrlConnectionProvider.Creator) {
        // Only the application context is kept, so an Activity passed in is not retained.
        this.context = context.applicationContext
        this.creator = creator
    }

    /**
     * url 为空时不创建任务
     */
    fun create(url: String?): DownloadTask? {
        if (url.isNullOrEmpty()) return null
        return DownloadTask(url, this)
    }

    /**
     * Set.add returns false for a path already present, which DownloadTask.start turns into
     * onWarn.
     */
    @Synchronized
    internal fun markRunning(path: String): Boolean = runningPaths.add(path)

    @Synchronized
    internal fun markDone(path: String) {
        runningPaths.remove(path)
    }

    companion object {
        private val downloader by lazy { Downloader() }

        @JvmStatic
        fun getInstance(): Downloader = downloader
    }
}
