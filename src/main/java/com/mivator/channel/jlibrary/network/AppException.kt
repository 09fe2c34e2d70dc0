/*
 * The secondary constructor fills message and code from an Error entry, takes errorLog from the
 * throwable's message, which may be null, and keeps the throwable as the cause.
 */
package com.mivator.channel.jlibrary.network

/**
 * 请求失败时交给 error 回调的异常
 * @param errorMsg 给用户看的错误提示
 * @param errCode 错误码：业务失败时为接口返回的 code，其它为 [Error.code]
 * @param errorLog 原始异常信息，便于排查
 */
class AppException(
    val errorMsg: String,
    val errCode: Int = 0,
    val errorLog: String? = errorMsg,
    val throwable: Throwable? = null
) : Exception(errorMsg, throwable) {

    constructor(error: Error, throwable: Throwable?) : this(error.value, error.code, throwable?.message, throwable)

    override fun toString(): String {
        return "AppException(errCode=$errCode, errorMsg=$errorMsg, errorLog=$errorLog)"
    }
}
