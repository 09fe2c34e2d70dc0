/*
 * Checks the JSON request bodies built by JsonParams and JsonArrayParams, reading each OkHttp
 * RequestBody back as text through an okio Buffer and parsing it with org.json. The tests run on a
 * plain Application, so setUp sets BaseApplication's static app and context by hand. It also
 * clears the stored settings and login data, which the common-parameter test relies on. Besides
 * plain bodies, the tests cover the factory forms: common parameters, push registration, the H5
 * success reply and array bodies.
 */
package com.mivator.channel.app.network

import android.app.Application
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.app.network.JsonArrayParams
import com.mivator.channel.app.app.network.JsonParams
import com.mivator.channel.app.utils.UserHelper
import com.mivator.channel.jlibrary.base.app.BaseApplication
import okhttp3.RequestBody
import okio.Buffer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The request bodies JsonParams and JsonArrayParams send.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JsonParamsTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // The test config uses a plain Application, so BaseApplication's statics are set here for
        // code that reads them.
        BaseApplication.app = app
        BaseApplication.appContext = app
        // not logged in
        ConfigCacheUtil.getSpUtil().clear()
        UserHelper.clearLoginData()
    }

    /**
     * writeTo streams the body into the buffer, giving the exact bytes that would be sent.
     */
    private fun RequestBody.text(): String = Buffer().also { writeTo(it) }.readUtf8()

    @Test
    fun bodyIsJsonWithoutNullValues() {
        val params = JsonParams().apply {
            put("mobile", "+8613800000000")
            // A null value, which must be dropped from the request body.
            put("empty", null)
        }
        val body = params.buildRequestBody()
        assertEquals("application", body.contentType()!!.type())
        assertEquals("json", body.contentType()!!.subtype())
        val json = JSONObject(body.text())
        assertEquals("+8613800000000", json.getString("mobile"))
        assertFalse(json.has("empty"))
        // the H5 reply form keeps the null key
        assertTrue(JSONObject(params.jsonObject).has("empty"))
    }

    @Test
    fun commonParamsUseDeviceIdAsLoginIdWhenLoggedOut() {
        // create() adds the common fields. When logged out, loginId must equal the uid.
        val json = JSONObject(JsonParams.create().buildRequestBody().text())
        for (key in listOf("appChannel", "currentVersion", "uid", "loginId", "applicationId")) {
            assertTrue(key, json.has(key))
        }
        assertTrue(json.getString("uid").isNotEmpty())
        assertEquals(json.getString("uid"), json.getString("loginId"))
    }

    @Test
    fun pushParamsRegisterTheDevice() {
        val json = JSONObject(JsonParams.pushParams().buildRequestBody().text())
        for (key in listOf("account", "channelType", "appCode", "deviceNo", "registrationId")) {
            assertTrue(key, json.has(key))
        }
        // The push body carries the same value under deviceNo and registrationId.
        assertEquals(json.getString("deviceNo"), json.getString("registrationId"))
    }

    @Test
    fun h5SuccessReply() {
        // success() is the reply handed to H5 pages: code 0 and message success.
        val json = JSONObject(JsonParams.success().jsonObject)
        assertEquals(0, json.getInt("code"))
        assertEquals("success", json.getString("message"))
    }

    @Test
    fun arrayParamsSendAJsonArray() {
        // Each element is its own JsonParams, and order is kept, so index 1 is the second one
        // added.
        val body = JsonArrayParams().apply {
            add(JsonParams().apply { put("appCode", "a") })
            add(JsonParams().apply { put("appCode", "b") })
        }.buildRequestBody()
        val array = JSONArray(body.text())
        assertEquals(2, array.length())
        assertEquals("b", array.getJSONObject(1).getString("appCode"))
    }
}
