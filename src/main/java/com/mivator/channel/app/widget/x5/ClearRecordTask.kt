/*
 * Runs the clear-record request for one user off the main thread, then closes the loading dialog
 * and reports the outcome to the optional JavaScript callback.
 */
package com.mivator.channel.app.widget.x5

import unnamed.AsyncTaskBase
import unnamed.JsCallback
import unnamed.LoadingDialog

/**
 * 清空记录 事件
 */
internal class ClearRecordTask(
    private val view: X5WebPreView,
    private val userUid: String,
    private val callback: JsCallback?
) : AsyncTaskBase<Any?, Any?, Int?>() {

    override fun doInBackground(vararg params: Any?): Int {
        view.context()
        return view.requestClearRecord(userUid)
    }

    override fun onPostExecute(result: Int?) {
        LoadingDialog.dismiss(view.activity())
        // A result of 0 is sent as "1"; any other value, or null, is sent as "0".
        callback?.onCallBack(if (result == 0) "1" else "0")
    }
}
