/*
 * OkHttp interceptor that copies each request with common headers added and passes the copy down
 * the chain. header() replaces any value the request already had under the same name. When
 * UserHelper's token is empty, the token header is not touched, so the request keeps any token
 * header it already carried.
 */
package unnamed

import com.mivator.channel.app.utils.UserHelper
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 给每个请求加上公共请求头：登录 token（已登录时）、设备号、应用版本、平台
 */
class CommonHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        val token = UserHelper.getToken()
        if (token.isNotEmpty()) {
            builder.header("token", token)
        }
        builder.header("deviceId", CacheUtil.getDeviceId())
        builder.header("appVersion", AppConfig.getConfig().getVersion())
        builder.header("appChannel", AppConfig.getConfig().getChannel())
        builder.header("platform", "android")
        return chain.proceed(builder.build())
    }
}
