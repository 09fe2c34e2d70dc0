/*
 * Takes requests, which may arrive as null, and responses, which are typed as non-null.
 */
package unnamed

/**
 * 描述: 微信回调页面处理微信发来的请求与响应
 */
interface WxEventHandler {

    fun onReq(request: WxRequest?)

    fun onResp(baseResp: WxResponse)
}
