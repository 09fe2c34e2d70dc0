/*
 * Runs a payment on a new thread and posts the SDK result back to the main thread as JSON text.
 */
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.alipay.sdk.app.PayTask
import org.json.JSONObject

/**
 * 描述: 支付宝支付入口。把订单交给支付宝 SDK（PayTask.payV2），SDK 会阻塞，所以在子线程调用
 */
class AliPayHelper private constructor(private val activity: Activity) {

    /**
     * 回调在主线程，参数为 SDK 结果 {"resultStatus","result","memo"} 的 JSON
     */
    fun pay(orderInfo: String?, callback: (String) -> Unit) {
        Thread {
            // payV2 returns its result as a map, and JSONObject turns that map into the JSON
            // string passed to the callback.
            val result = PayTask(activity).payV2(orderInfo, true)
            Handler(Looper.getMainLooper()).post { callback(JSONObject(result).toString()) }
        }.start()
    }

    companion object {

        /**
         * 页面已结束时返回 null
         */
        @JvmStatic
        fun getInstance(activity: Activity?): AliPayHelper? {
            // Each call builds a new helper; a null or finishing page gives null instead.
            if (activity == null || activity.isFinishing) return null
            return AliPayHelper(activity)
        }
    }
}
