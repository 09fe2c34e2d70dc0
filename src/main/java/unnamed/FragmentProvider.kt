/*
 * Returns the Fragment for a page given its simName.
 */
package unnamed

import androidx.fragment.app.Fragment

/**
 * 按页面类名（simName）创建 Fragment
 */
interface FragmentProvider {
    fun get(simName: String): Fragment
}
