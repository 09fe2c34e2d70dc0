/*
 * Lazily created singleton that reads or finishes the top activity of AppManager.stack; the
 * property and the function return the same value.
 */
package unnamed

import android.app.Activity

/**
 * 描述: 页面栈顶操作（数据来自 AppManager 记录的页面栈）
 */
class PageManagement private constructor() {

    val topActivity: Activity?
        get() = AppManager.stack.top

    fun topActivity(): Activity? = AppManager.stack.top

    /**
     * 关闭栈顶页面
     */
    fun finishTopActivity() {
        // Does nothing when the stack has no top activity.
        AppManager.stack.top?.finish()
    }

    companion object {
        @JvmStatic
        val instance: PageManagement by lazy { PageManagement() }
    }
}
