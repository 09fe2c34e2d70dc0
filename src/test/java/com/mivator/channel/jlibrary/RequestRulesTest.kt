/*
 * Checks how the request extension on BaseViewModel splits a response or a thrown exception
 * between its success and error callbacks. Each test builds a response inside a suspend block. run
 * passes it to request with two callbacks that record into an Outcome, then drains the main looper
 * so both callbacks have had their chance to run before the asserts read the Outcome.
 */
package com.mivator.channel.jlibrary

import android.app.Application
import android.os.Looper
import com.mivator.channel.app.data.model.ApiResponse
import com.mivator.channel.app.data.model.ImApiResponse
import com.mivator.channel.jlibrary.databinding.BaseViewModel
import com.mivator.channel.jlibrary.ext.request
import com.mivator.channel.jlibrary.network.AppException
import com.mivator.channel.jlibrary.network.Error
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.ConnectException

/**
 * What the request extension hands to success and error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RequestRulesTest {

    /**
     * data starts as "unset" rather than null, so a test can tell a success callback that never
     * ran from one that was handed null.
     */
    private class Outcome {
        var data: String? = "unset"
        var error: AppException? = null
    }

    private fun run(block: suspend () -> unnamed.BaseResponse<String>): Outcome {
        val outcome = Outcome()
        BaseViewModel().request(block, { outcome.data = it }, { outcome.error = it })
        // Runs whatever request posted to the main looper; without this, both fields would still
        // hold their starting values when read.
        shadowOf(Looper.getMainLooper()).idle()
        return outcome
    }

    @Test
    fun successPassesData() {
        val outcome = run { ApiResponse(200, "", "1", "", "x") }
        assertEquals("x", outcome.data)
        assertNull(outcome.error)
    }

    @Test
    fun businessFailureReportsBusinessMessage() {
        // A 200 first code with business code "0" still counts as a failure: the error carries the
        // fourth argument as its message, and success never runs.
        val outcome = run { ApiResponse(200, "ok", "0", "验证码错误", null) }
        assertEquals("unset", outcome.data)
        assertEquals("验证码错误", outcome.error!!.errorMsg)
    }

    @Test
    fun imResponseIgnoresBusinessCode() {
        // An ImApiResponse is judged only by its first code. Business code "0" with 200 still
        // succeeds, while 500 fails with the second argument as the message.
        assertEquals("y", run { ImApiResponse(200, "", "0", "", "y") }.data)
        assertEquals("服务异常", run { ImApiResponse(500, "服务异常", "", "", "y") }.error!!.errorMsg)
    }

    @Test
    fun connectionFailureIsNetworkError() {
        // An exception thrown inside the block reaches the error callback, and a ConnectException
        // is mapped to the NETWORK_ERROR message.
        val outcome = run { throw ConnectException("refused") }
        assertEquals(Error.NETWORK_ERROR.value, outcome.error!!.errorMsg)
    }
}
