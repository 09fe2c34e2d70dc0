/*
 * Keeps live pages in a synchronized list that holds each page at most once, with the page pushed
 * last as the top.
 */
package unnamed

import android.app.Activity

/**
 * 描述: 已创建且未销毁的页面，按创建顺序，栈顶为最后创建的页面
 */
class ActivityStack {

    private val activities = mutableListOf<Activity>()

    val top: Activity?
        @Synchronized get() = activities.lastOrNull()

    @Synchronized
    fun push(activity: Activity) {
        // Removing first keeps one entry per page and moves a page that is already present to the
        // top.
        activities.remove(activity)
        activities.add(activity)
    }

    @Synchronized
    fun remove(activity: Activity) {
        activities.remove(activity)
    }

    @Synchronized
    fun hasActivity(clazz: Class<*>): Boolean = activities.any { it.javaClass == clazz }

    /**
     * Returns a copy, so callers can iterate while pages are pushed or removed.
     */
    @Synchronized
    fun all(): List<Activity> = activities.toList()
}
