/*
 * Sends an add-friend request in the background, with the request text, remark and source code,
 * and reports the outcome to the optional callback.
 */
package com.mivator.channel.app.widget.x5

import unnamed.AsyncTaskBase
import unnamed.JsCallback

/**
 * 添加好友请求
 */
internal class FriendRequestTask(
    private val view: X5WebPreView,
    private val userUid: String,
    private val requestInfo: String,
    private val remark: String,
    private val source: Int,
    private val callback: JsCallback?
) : AsyncTaskBase<Any?, Any?, Int?>() {

    override fun doInBackground(vararg params: Any?): Int {
        view.context()
        //添加好友
        return view.requestAddFriend(userUid, requestInfo, remark, source)
    }

    override fun onPostExecute(result: Int?) {
        // 0 is sent as "1", and any other code or null as "0". No loading dialog is closed here,
        // unlike in ClearRecordTask.
        callback?.onCallBack(if (result == 0) "1" else "0")
    }
}
