/*
 * Passes an H5 IM-component click to imJumpToChat, logs it afterwards, and returns an empty
 * string.
 */
package com.mivator.channel.app.widget.x5

// 点击IM组件，跳转页面
class ImJumpHandler(private val view: X5WebPreView) : (String?) -> String? {
    override fun invoke(args: String?): String? {
        view.imJumpToChat(args)
        view.showLog("H5点击im组件跳转页面")
        return ""
    }
}
