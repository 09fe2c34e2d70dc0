/*
 * Passes an H5 shop choice to the view and always replies with the default JsonParams result.
 */
package com.mivator.channel.app.widget.x5

import com.mivator.channel.app.app.network.JsonParams

class ChooseShopHandler(private val view: X5WebPreView) : (String?) -> String? {
    override fun invoke(args: String?): String? {
        view.onChooseShopFromWeb(args)
        return JsonParams.defaultResult().jsonObject
    }
}
