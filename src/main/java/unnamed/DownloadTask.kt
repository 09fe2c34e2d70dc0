/*
 * Options are chained through the setters before start. start claims the path with the Downloader,
 * runs the download on its pool, and releases the path in finally whatever the outcome. Every
 * listener call is posted to the main thread, and a null listener drops them all.
 */
package unnamed

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import android.os.SystemClock

/**
 * 描述: 单个下载任务：先写入 path.temp，完成后改名为 path；可断点续传
 */
class DownloadTask internal constructor(val url: String, private val downloader: Downloader) {

    var path: String? = null
        private set
    private var resumable = false
    /**
     * 100 by default, so a known size is reported about every 1%.
     */
    private var progressTimes = 100
    private var progressInterval = 0L
    private var listener: DownloadListener? = null

    /**
     * Volatile because pause is called from another thread while the loop checks the flag before
     * every read.
     */
    @Volatile
    private var paused = false

    fun setPath(path: String): DownloadTask = apply { this.path = path }

    fun setResumable(resumable: Boolean): DownloadTask = apply { this.resumable = resumable }

    /**
     * 整个下载过程最多回调进度的次数
     */
    fun setProgressTimes(times: Int): DownloadTask = apply { this.progressTimes = times }

    /**
     * 两次进度回调的最小间隔（毫秒）
     */
    fun setProgressInterval(interval: Int): DownloadTask = apply { this.progressInterval = interval.toLong() }

    fun setListener(listener: DownloadListener?): DownloadTask = apply { this.listener = listener }

    fun pause() {
        paused = true
    }

    fun start() {
        // With no path set, the task reports an error and never touches the Downloader.
        val target = path ?: return post { it.onError(this, IllegalStateException("path not set")) }
        // A second task for a path that is already running gets onWarn and stops, so two tasks
        // never write the same temp file.
        if (!downloader.markRunning(target)) {
            post { it.onWarn(this) }
            return
        }
        post { it.onPending(this, 0, 0) }
        downloader.executor.execute {
            try {
                download(target)
            } catch (e: Exception) {
                post { it.onError(this, e) }
            } finally {
                downloader.markDone(target)
            }
        }
    }

    private fun download(target: String) {
        val file = File(target)
        file.parentFile?.mkdirs()
        val temp = File("$target.temp")
        // A resumable download continues from the temp file's length. Otherwise any leftover temp
        // file is deleted first.
        var downloaded = if (resumable && temp.exists()) temp.length() else 0L
        if (!resumable) temp.delete()
        val connection = downloader.creator.create(url)
        try {
            // The Range header asks for the rest of the file. A 200 reply means the whole body is
            // coming, so the count restarts at 0 and the temp file is overwritten, not appended.
            if (downloaded > 0) connection.setRequestProperty("Range", "bytes=$downloaded-")
            val code = connection.responseCode
            if (code == HttpURLConnection.HTTP_OK) {
                downloaded = 0
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw IOException("http status $code")
            }
            val contentLength = connection.contentLengthLong
            val total = if (contentLength < 0) -1L else contentLength + downloaded
            // Example: 2,000,000 bytes with 100 times gives a 20,000-byte step. With an unknown
            // size the step is 0 and only the interval limits progress calls.
            val step = if (total > 0 && progressTimes > 0) total / progressTimes else 0L
            var lastBytes = downloaded
            var lastTime = 0L
            connection.inputStream.use { input ->
                FileOutputStream(temp, downloaded > 0).use { output ->
                    val buffer = ByteArray(8 * 1024)
                    while (true) {
                        if (paused) {
                            val done = downloaded
                            // The temp file is kept on pause, so a new resumable task for the same
                            // path can continue from it.
                            post { it.onPaused(this, done.toInt(), total.toInt()) }
                            return
                        }
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        downloaded += read
                        val now = SystemClock.uptimeMillis()
                        if (downloaded - lastBytes >= step && now - lastTime >= progressInterval) {
                            lastBytes = downloaded
                            lastTime = now
                            // Copied into a val so the posted lambda sees this count, not the
                            // later value of the var.
                            val done = downloaded
                            post { it.onProgress(this, done.toInt(), total.toInt()) }
                        }
                    }
                }
            }
        } finally {
            connection.disconnect()
        }
        // An existing file at the target is removed so the rename can succeed.
        if (file.exists()) file.delete()
        if (!temp.renameTo(file)) throw IOException("rename failed: $target")
        post { it.onCompleted(this) }
    }

    private fun post(action: (DownloadListener) -> Unit) {
        val l = listener ?: return
        downloader.mainHandler.post { action(l) }
    }
}
