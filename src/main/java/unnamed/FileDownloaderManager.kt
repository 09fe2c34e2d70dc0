/*
 * Configures the shared Downloader at app start. setupOnApplicationCreate returns a builder,
 * connectionCreator optionally sets how connections are made, and commit hands both to
 * Downloader.setup.
 */
package unnamed

import android.app.Application

/**
 * 描述: 下载器初始化入口：在 Application.onCreate 中设置连接方式后 commit
 */
object FileDownloaderManager {

    @JvmStatic
    fun setupOnApplicationCreate(application: Application): InitMaker = InitMaker(application)

    class InitMaker(private val application: Application) {
        private var creator: UrlConnectionProvider.Creator? = null

        fun connectionCreator(creator: UrlConnectionProvider.Creator): InitMaker = apply { this.creator = creator }

        fun commit() {
            // Without a creator, a default UrlConnectionProvider.Creator is used.
            Downloader.getInstance().setup(application, creator ?: UrlConnectionProvider.Creator())
        }
    }
}
