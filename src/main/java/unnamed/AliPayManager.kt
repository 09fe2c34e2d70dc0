/*
 * Checks a JSON payment string and passes its six fields to WeChatPay, reporting bad input through
 * AliPayListener. pay parses the string and checks each required key, then calls sendPayRequest.
 * sendPayRequest checks the same six values again before delegating, so callers that already hold
 * separate strings can call it directly. getInstance creates one shared instance from the first
 * Activity it receives.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils

import org.json.JSONException
import org.json.JSONObject

/**
 * 微信支付管理类
 */

@SuppressLint("StaticFieldLeak")
class AliPayManager private constructor(private val appContext: Context) {
    interface AliPayListener {
        fun onSuccess()
        fun onCancel()
        fun onError(errorCode: Int, errorMsg: String?)
    }

    /**
     * A null string, unparsable JSON, or any missing or empty field all end in onError with code 2
     * and the same message. If the listener is null, the failure is silent.
     */
    fun pay(payString: String?, payListener: AliPayListener?) {
        if (payString != null) {
            val pay: JSONObject
            try {
                pay = JSONObject(payString)
            } catch (e: JSONException) {
                e.printStackTrace()
                payListener?.onError(2, "参数异常")
                return
            }
            // optString returns an empty string for an absent key, so an absent key and an empty
            // value are rejected alike. A numeric timestamp such as 12345 still passes because
            // optString turns it into its text "12345".
            if (TextUtils.isEmpty(pay.optString("appid"))
                || TextUtils.isEmpty(pay.optString("partnerid"))
                || TextUtils.isEmpty(pay.optString("prepayid"))
                || TextUtils.isEmpty(pay.optString("noncestr"))
                || TextUtils.isEmpty(pay.optString("timestamp"))
                || TextUtils.isEmpty(pay.optString("sign"))
            ) {
                payListener?.onError(2, "参数异常")
                return
            }
            sendPayRequest(
                pay.optString("appid"),
                pay.optString("partnerid"),
                pay.optString("prepayid"),
                pay.optString("noncestr"),
                pay.optString("timestamp"),
                pay.optString("sign"),
                payListener
            )
        } else {
            payListener?.onError(2, "参数异常")
        }
    }

    fun sendPayRequest(
        appId: String?,
        partnerId: String?,
        prepayId: String?,
        nonceStr: String?,
        timeStamp: String?,
        sign: String?,
        payListener: AliPayListener?
    ) {
        if (TextUtils.isEmpty(appId)
            || TextUtils.isEmpty(partnerId)
            || TextUtils.isEmpty(prepayId)
            || TextUtils.isEmpty(nonceStr)
            || TextUtils.isEmpty(timeStamp)
            || TextUtils.isEmpty(sign)
        ) {
            payListener?.onError(2, "参数异常")
            return
        }

        WeChatPay.getInstance(appContext)!!.pay(
            appId,
            partnerId,
            prepayId,
            nonceStr,
            timeStamp,
            sign,
            payListener
        )
    }

    companion object {
        private var instance: AliPayManager? = null
        /**
         * Only the application context is stored, so the singleton does not keep the Activity
         * alive. Later calls return the first instance and ignore their argument.
         */
        fun getInstance(activity: Activity): AliPayManager? {
            if (instance == null) {
                synchronized(AliPayManager::class.java) {
                    if (instance == null) {
                        instance = AliPayManager(activity.applicationContext)
                    }
                }
            }
            return instance
        }
    }
}
