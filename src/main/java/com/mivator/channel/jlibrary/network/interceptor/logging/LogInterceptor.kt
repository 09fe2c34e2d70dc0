/*
 * Runs as an OkHttp interceptor and writes one debug entry before chain.proceed and one after it.
 * The second entry holds the status, the final URL and the elapsed milliseconds. Failures are
 * logged and rethrown unchanged, and the response is passed on as received.
 */
package com.mivator.channel.jlibrary.network.interceptor.logging

import android.util.Log
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okio.Buffer
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

/**
 * 网络请求日志：打印请求的方法、地址、请求体，以及响应码、耗时和响应体（文本类型，最多 [MAX_BODY] 字节）
 */
class LogInterceptor : Interceptor {

    companion object {
        private const val TAG = "LogInterceptor"
        private const val MAX_BODY = 64 * 1024L
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBody = request.body()
        val requestLog = StringBuilder("--> ${request.method()} ${request.url()}")
        if (requestBody != null && isText(requestBody.contentType())) {
            val buffer = Buffer()
            requestBody.writeTo(buffer)
            requestLog.append("\n").append(buffer.readString(charset(requestBody.contentType())))
        }
        Log.d(TAG, requestLog.toString())

        val start = System.nanoTime()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            Log.d(TAG, "<-- HTTP FAILED: $e")
            throw e
        }
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)

        // response.request() is the request as finally sent, after later interceptors and
        // redirects, so its URL can differ from the one logged above.
        val responseLog = StringBuilder("<-- ${response.code()} ${response.request().url()} (${tookMs}ms)")
        val responseBody = response.body()
        if (responseBody != null && isText(responseBody.contentType())) {
            // peekBody 复制一份内容，不影响后续读取
            val peek = response.peekBody(MAX_BODY)
            // peek holds at most MAX_BODY bytes (64 × 1024 = 65,536), so a longer body is logged
            // cut at that length.
            responseLog.append("\n").append(peek.string())
        }
        Log.d(TAG, responseLog.toString())
        return response
    }

    private fun isText(mediaType: MediaType?): Boolean {
        if (mediaType == null) return false
        // Example: application/json; charset=utf-8 has subtype json and is logged, while image/png
        // matches nothing and is skipped.
        val subtype = mediaType.subtype().lowercase()
        return mediaType.type() == "text" || subtype.contains("json") || subtype.contains("xml") ||
            subtype.contains("plain") || subtype.contains("html") || subtype.contains("x-www-form-urlencoded")
    }

    private fun charset(mediaType: MediaType?): Charset {
        return mediaType?.charset(Charsets.UTF_8) ?: Charsets.UTF_8
    }
}
