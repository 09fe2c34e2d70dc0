/*
 * Keeps floating windows in a concurrent map keyed by tag, where a null tag maps to the key
 * "default". The visibility calls look the window up first and return null without acting when
 * none is registered under that tag.
 */
package unnamed

import android.view.View
import java.util.concurrent.ConcurrentHashMap

internal object FloatWindowManager {
    val windowMap: ConcurrentHashMap<String, FloatWindow> = ConcurrentHashMap()

    fun setVisible(tag: String?, visible: Boolean): Unit? = windowMap[toKey(tag)]?.run {
        if (visible) show(visible) else hide()
    }

    fun getWindow(tag: String?): FloatWindow? {
        return windowMap[toKey(tag)]
    }

    fun removeWindow(tag: String?): FloatWindow? {
        return windowMap.remove(toKey(tag))
    }

    /**
     * needShow defaults to the window's config value, or to true when the window, its config or
     * that value is missing.
     */
    fun applyVisibility(
        visible: Boolean, tag: String? = null,
        needShow: Boolean = getWindow(tag)?.config?.needShow ?: true
    ): Unit? = getWindow(tag)?.setVisibility(if (visible) View.VISIBLE else View.GONE, needShow)

    private fun toKey(tag: String?) = tag ?: "default"
}
