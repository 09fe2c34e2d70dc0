/*
 * Checks every response for HTTP 401 and, if a token is still stored, posts the logout to the main
 * thread. The response itself always passes through unchanged.
 */
package com.mivator.channel.app.app.network

import android.os.Handler
import android.os.Looper
import com.mivator.channel.app.utils.UserHelper
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 登录失效：接口返回 HTTP 401 且本地仍有 token 时，在主线程解绑推送并退出登录
 */
class TokenOutInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code() == 401 && UserHelper.getToken().isNotEmpty()) {
            Handler(Looper.getMainLooper()).post {
                UserHelper.unbindPushAndLogout()
            }
        }
        return response
    }
}
