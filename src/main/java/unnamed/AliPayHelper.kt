package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

/**
 * 描述: 支付宝支付入口。本环境不拉起支付宝：每次支付回答未支付（resultStatus 6001，用户取消），
 * 测试可先设置 resultStatus 来模拟其他结果
 */
class AliPayHelper private constructor(private val activity: Activity) {

    /**
     * 回调在主线程，参数为 {"resultStatus","result","memo"} 的 JSON
     */
    fun pay(orderInfo: String?, callback: (String) -> Unit) {
        val status = resultStatus
        val result = JSONObject().apply {
            put("resultStatus", status)
            put("result", if (status == "9000") orderInfo ?: "" else "")
            put("memo", if (status == "9000") "" else "未支付")
        }
        Handler(Looper.getMainLooper()).post { callback(result.toString()) }
    }

    companion object {

        /**
         * 下一次支付的结果码，默认 6001（未支付）
         */
        @JvmStatic
        var resultStatus: String = "6001"

        /**
         * 页面已结束时返回 null
         */
        @JvmStatic
        fun getInstance(activity: Activity?): AliPayHelper? {
            if (activity == null || activity.isFinishing) return null
            return AliPayHelper(activity)
        }
    }
}
