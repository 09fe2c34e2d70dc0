/*
 * The coroutine runs in viewModelScope, so it ends when the ViewModel is cleared. The optional
 * dialog is dismissed before either callback runs. Failures of the call, failures raised by
 * checkResponse and exceptions thrown by success all pass through ExceptionHandle before reaching
 * error. launch and launchRequest forward to request with the default loading text.
 */
package com.mivator.channel.jlibrary.ext

import androidx.lifecycle.viewModelScope
import com.mivator.channel.jlibrary.databinding.BaseViewModel
import com.mivator.channel.jlibrary.network.AppException
import com.mivator.channel.jlibrary.network.ExceptionHandle
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.BaseResponse

/**
 * 发起接口请求并按统一规则处理结果：
 * 返回 isSucces() 为 true 时把 data（可能为 null）交给 success；
 * 业务失败或请求异常时把 [AppException] 交给 error（success 回调里抛出的异常也交给 error）。
 * @param showDialog 为 true 时请求期间通过 loadingChange 显示加载框
 */
fun <T> BaseViewModel.request(
    block: suspend () -> BaseResponse<T>,
    success: (T?) -> Unit,
    error: (AppException) -> Unit = {},
    showDialog: Boolean = false,
    loadingMessage: String = "请求网络中..."
): Job {
    return viewModelScope.launch {
        if (showDialog) loadingChange.showDialog.value = loadingMessage
        val response = try {
            block()
        } catch (e: CancellationException) {
            // Rethrown so that cancellation stops the coroutine rather than reaching error.
            throw e
        } catch (e: Throwable) {
            // This failure path dismisses before calling error, matching the dismiss after a
            // normal return.
            if (showDialog) loadingChange.dismissDialog.value = false
            error(ExceptionHandle.handleException(e))
            return@launch
        }
        if (showDialog) loadingChange.dismissDialog.value = false
        try {
            // A failed response and an exception thrown by success both land in the catch below,
            // so error can run after success has partly run.
            success(checkResponse(response))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            error(ExceptionHandle.handleException(e))
        }
    }
}

/**
 * 与 [request] 相同的请求处理
 */
fun <T> BaseViewModel.launch(
    block: suspend () -> BaseResponse<T>,
    success: (T?) -> Unit,
    error: (AppException) -> Unit = {},
    showDialog: Boolean = false
): Job = request(block, success, error, showDialog)

/**
 * 不显示加载框的 [request]
 */
fun <T> BaseViewModel.launchRequest(
    block: suspend () -> BaseResponse<T>,
    success: (T?) -> Unit,
    error: (AppException) -> Unit = {}
): Job = request(block, success, error, false)

/**
 * 成功返回 data，否则抛出带接口提示（优先业务提示 busMessage）的 [AppException]
 */
private fun <T> checkResponse(response: BaseResponse<T>): T? {
    if (response.isSucces()) {
        return response.getResponseData()
    }
    val busMsg: String? = response.getResponseBusMsg()
    val msg: String? = response.getResponseMsg()
    // An empty or null busMsg falls back to msg, and a null msg falls back to an empty message;
    // the response code becomes errCode.
    throw AppException(if (!busMsg.isNullOrEmpty()) busMsg else msg ?: "", response.getResponseCode())
}
