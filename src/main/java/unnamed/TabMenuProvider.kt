/*
 * Maps a menu's simName to the Fragment shown for that tab.
 */
package unnamed

import androidx.fragment.app.Fragment

/**
 * 按菜单的类名（simName）提供 tab 页面
 */
interface TabMenuProvider {
    fun get(simName: String): Fragment
}
