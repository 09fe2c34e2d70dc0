/*
 * Checks, by deserializing raw JSON with Gson, when each response wrapper reports success.
 * ApiResponse needs both code 200 and busCode "1", while ImApiResponse needs only code 200.
 * Robolectric runs the class with a plain Application rather than the app's own.
 */
package com.mivator.channel.app.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mivator.channel.app.data.model.ApiResponse
import com.mivator.channel.app.data.model.ImApiResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Success rules of the two response wrappers, read from the JSON the server sends.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ApiResponseRulesTest {

    /**
     * The anonymous TypeToken subclass keeps the String type argument, so Gson fills data as a
     * String instead of losing the generic type.
     */
    private fun api(json: String): ApiResponse<String> =
        Gson().fromJson(json, object : TypeToken<ApiResponse<String>>() {}.type)

    private fun im(json: String): ImApiResponse<String> =
        Gson().fromJson(json, object : TypeToken<ImApiResponse<String>>() {}.type)

    @Test
    fun apiResponseNeedsCode200AndBusCode1() {
        val ok = api("""{"code":200,"message":"","busCode":"1","busMessage":"","data":"x"}""")
        assertTrue(ok.isSucces())
        assertEquals("x", ok.getResponseData())

        // Each case breaks exactly one of the two conditions: busCode "0" with code 200, then code
        // 500 with busCode "1".
        assertFalse(api("""{"code":200,"message":"","busCode":"0","busMessage":"fail","data":null}""").isSucces())
        assertFalse(api("""{"code":500,"message":"err","busCode":"1","busMessage":"","data":null}""").isSucces())
    }

    @Test
    fun imApiResponseOnlyNeedsCode200() {
        // busCode "0" would fail ApiResponse but is ignored here, while code 401 fails even with
        // busCode "1" and data present.
        assertTrue(im("""{"code":200,"message":"","busCode":"0","busMessage":"fail","data":null}""").isSucces())
        assertFalse(im("""{"code":401,"message":"err","busCode":"1","busMessage":"","data":"x"}""").isSucces())
    }
}
