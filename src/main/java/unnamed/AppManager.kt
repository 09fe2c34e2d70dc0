/*
 * Records pages in the shared ActivityStack through lifecycle callbacks, and offers top-page
 * lookup, closing all pages and restarting. Creation and resume push a page and destruction
 * removes it, so the top is the page resumed most recently.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle

/**
 * 描述: 页面栈管理，通过 ActivityLifecycleCallbacks 记录所有页面（见 AppComponentInitializer）
 */
class AppManager private constructor() : Application.ActivityLifecycleCallbacks {

    /**
     * 栈顶页面
     */
    @get:JvmName("topActivityValue")
    val topActivity: Activity?
        get() = stack.top

    fun getTopActivity(): Activity? = stack.top

    fun currentActivity(): Activity? = stack.top

    /**
     * 指定页面是否存在于栈中
     */
    fun isOpen(clazz: Class<*>): Boolean = stack.hasActivity(clazz)

    fun finishAllActivity() {
        // Iterates the copy from all(), because each finished page later removes itself from the
        // stack; pages already finishing are skipped.
        stack.all().forEach { if (!it.isFinishing) it.finish() }
    }

    /**
     * 重启应用：以新任务重新打开启动页并关闭全部页面（进程保留，内存中的设置如当前环境继续生效）
     */
    fun restartApp() {
        val context = ContextProvider.getContext()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        // CLEAR_TASK together with NEW_TASK clears the old task before the launch page opens. With
        // no launch intent the call returns without closing anything.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
        finishAllActivity()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        stack.push(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    /**
     * Example: A opens B, then B closes. A's resume turns the stack from [A, B] into [B, A], and
     * B's destruction then leaves [A].
     */
    override fun onActivityResumed(activity: Activity) {
        stack.push(activity)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        stack.remove(activity)
    }

    companion object {

        @JvmStatic
        val stack = ActivityStack()

        /**
         * The JVM name avoids a clash with getInstance() below; the instance is created on first
         * use.
         */
        @get:JvmName("instanceValue")
        val instance: AppManager by lazy { AppManager() }

        @JvmStatic
        val pageManager: PageManagement
            get() = PageManagement.instance

        @JvmStatic
        fun get(): AppManager = instance

        @JvmStatic
        fun getInstance(): AppManager = instance
    }
}
