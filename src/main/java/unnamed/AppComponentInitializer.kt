/*
 * Registers the page-stack callbacks and the foreground observer. It should run before any page is
 * created, because creation is the first point at which a page is recorded.
 */
package unnamed

import android.app.Application
import com.mivator.channel.jlibrary.ext.lifecycle.KtxAppLifeObserver

/**
 * 描述: 应用组件初始化：页面栈记录、前后台监听
 */
object AppComponentInitializer {

    @JvmStatic
    fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(AppManager.instance)
        KtxAppLifeObserver.register(application)
    }
}
