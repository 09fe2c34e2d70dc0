/*
 * Bridge handler that passes the page data to navigateBackWithStrResult and returns its string.
 */
package com.mivator.channel.app.widget.x5

internal class NavigateBackHandler(
    private val view: X5WebPreView
) : Function1<String?, String?> {
    override fun invoke(data: String?): String? {
        return view.navigateBackWithStrResult(data)
    }
}
