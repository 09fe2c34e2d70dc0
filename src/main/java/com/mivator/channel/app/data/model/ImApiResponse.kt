/*
 * Carries the IM server's reply envelope and exposes its code, messages and payload through the
 * ApiResponse2 accessor methods.
 */
package com.mivator.channel.app.data.model

import unnamed.ApiResponse2

/**
 * im 返回通用对象
 */
data class ImApiResponse<T>(
    val code: Int,
    val message: String,
    val busCode: String,
    val busMessage: String,
    val data: T?
) : ApiResponse2<T>() {

    override fun getResponseCode(): Int {
        return code
    }

    override fun getResponseMsg(): String {
        return message
    }

    override fun getResponseBusCode(): String {
        return busCode
    }

    override fun getResponseBusMsg(): String {
        return busMessage
    }

    override fun getResponseData(): T? {
        return data
    }

    /**
     * Success depends only on code being 200; busCode and busMessage are not consulted here.
     */
    override fun isSucces(): Boolean {
        return code == 200
    }
}
