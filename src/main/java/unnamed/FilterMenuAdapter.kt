/*
 * Contract that a drop-down filter menu uses to build its tabs; every method takes a tab position
 * from 0 up to getTitleCount minus one.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout

/**
 * Supplies the tabs of a drop-down filter menu: titles, which tabs drop down, and each tab's content view
 * and height.
 */
interface FilterMenuAdapter {
    fun getTitleCount(): Int

    fun getMenuTitle(position: Int): String

    fun getMenuHeight(position: Int): Int

    fun getContentView(position: Int, parentContainer: FrameLayout?): View?

    fun isDropDownTab(position: Int): Boolean
}
