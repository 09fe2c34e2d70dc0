/*
 * A single shared instance wraps WxPayApi to start an app payment and report its outcome through
 * an AliPayManager.AliPayListener. pay stores the listener, registers a fresh api with the appId,
 * checks that WeChat is installed and new enough, then sends a PayRequest built from the caller's
 * fields. The outcome arrives later through onPayResult, which maps the error code to one listener
 * call and then drops the listener.
 */
package unnamed

import android.content.Context

class WeChatPay private constructor(val context: Context) {

    var api: WxPayApi? = null
        private set

    private var callback: AliPayManager.AliPayListener? = null

    companion object {

        private var instance: WeChatPay? = null

        /**
         * Only the context passed on the first call is kept; later contexts are ignored.
         */
        fun getInstance(context: Context): WeChatPay? {
            if (instance == null) {
                synchronized(WeChatPay::class.java) {
                    if (instance == null) {
                        instance = WeChatPay(context)
                    }
                }
            }
            return instance
        }
    }

    fun register(appId: String?) {
        api = WxApiFactory.create(context, null)
        api?.registerApp(appId)
    }

    fun isWeChatInstalled(): Boolean {
        return isPackageInstalled("com.tencent.mm")
    }

    fun isPackageInstalled(packageName: String?): Boolean {
        val packageManager = context.packageManager
        val packageList = packageManager.getInstalledPackages(0)
        for (i in packageList.indices) {
            if (packageList[i].packageName == packageName) {
                return true
            }
        }
        return false
    }

    /**
     * Needs register to have run first, because api is dereferenced with !!; pay registers before
     * calling this.
     */
    fun isWxPaySupported(): Boolean {
        // lowest supported API version of the installed app that allows payment
        return isWeChatInstalled() && api!!.isAppInstalled() && api!!.getSupportApiVersion() >= 570425345
    }

    fun pay(
        appId: String?,
        partnerid: String?,
        prepayid: String?,
        noncestr: String?,
        timestamp: String?,
        sign: String?,
        callback: AliPayManager.AliPayListener?
    ) {
        this.callback = callback
        register(appId)
        // An unsupported device gets error code 1, and no request is sent.
        if (!isWxPaySupported()) {
            if (callback != null) {
                callback.onError(1, "未安装微信或者微信版本过低")
            }
            return
        }
        val request = PayRequest()
        request.appId = appId
        request.partnerId = partnerid
        request.prepayId = prepayid
        request.packageValue = "Sign=WXPay"
        request.nonceStr = noncestr
        request.timeStamp = timestamp
        request.sign = sign
        api!!.sendRequest(request)
    }

    fun onPayResult(errorCode: Int, errStr: String?) {
        if (callback == null) {
            return
        }
        // 0 reports success, -1 reports error code 3 with errStr, and -2 reports cancel; any other
        // code calls nothing but still clears the listener.
        when (errorCode) {
            0 -> if (callback != null) {
                callback!!.onSuccess()
            }

            -1 -> if (callback != null) {
                callback!!.onError(3, errStr)
            }

            -2 -> if (callback != null) {
                callback!!.onCancel()
            }

            else -> {}
        }
        callback = null
    }
}
