package unnamed

/**
 * 描述: 微信返回给应用的响应：type 为请求类型（5 为支付），errCode 0 成功、-1 失败、-2 取消
 */
open class WxResponse(
    @JvmField val type: Int,
    @JvmField val errCode: Int,
    @JvmField val errStr: String?
)
