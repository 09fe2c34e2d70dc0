package unnamed

/**
 * 描述: 微信发给应用的请求
 */
open class WxRequest
