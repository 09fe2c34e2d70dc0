/*
 * Bridge handler that passes the page data to closePageWithStrResult and returns its string.
 */
package com.mivator.channel.app.widget.x5

internal class ClosePageHandler(
    private val view: X5WebPreView
) : Function1<String?, String?> {
    override fun invoke(data: String?): String? {
        return view.closePageWithStrResult(data)
    }
}
