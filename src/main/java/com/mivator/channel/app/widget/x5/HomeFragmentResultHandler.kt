/*
 * Passes an H5 string to homeNoChartsWithStrResult only when the view is a HomeFragment, and
 * always returns null.
 */
package com.mivator.channel.app.widget.x5

import com.mivator.channel.app.ui.fragment.home.HomeFragment

class HomeFragmentResultHandler(private val view: X5WebPreView) : (String?) -> String? {
    override fun invoke(str: String?): String? {
        if (view is HomeFragment) {
            view.homeNoChartsWithStrResult(str)
        }
        return null
    }
}
