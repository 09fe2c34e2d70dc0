/*
 * Builds request parameters and H5 reply payloads as a mutable string-keyed map, filled from app
 * config, the cached device id and the login and user helpers. Each companion factory returns a
 * new instance with a fixed set of keys. Callers can chain addParam to add more keys, then
 * serialize the map. The serializers treat nulls differently: buildRequestBody uses default Gson,
 * which drops null entries, while getJsonObject writes them as JSON null.
 */
package com.mivator.channel.app.app.network

import com.mivator.channel.app.utils.UserHelper
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import unnamed.AppConfig
import unnamed.CacheUtil
import unnamed.LoginHelper

/**
 * Backed by HashMap, so putting an existing key replaces its value, and iteration order is not
 * insertion order.
 */
class JsonParams : HashMap<String, Any?>() {

    companion object {

        /** 公共参数 */
        fun create(): JsonParams = createCommonParams()

        /** 公共参数 */
        fun createDefault(): JsonParams = createCommonParams()

        /** 回复 H5 的成功结果 */
        fun success(): JsonParams = createSuccessParams()

        /** 回复 H5 的默认（成功）结果 */
        fun defaultResult(): JsonParams = createSuccessParams()

        /** 推送绑定/解绑参数 */
        fun pushParams(): JsonParams = createRegisterParams()

        /**
         * loginId falls back to the device id when getLoginId returns null.
         */
        fun createCommonParams(): JsonParams {
            val json = JsonParams()
            json.put("appChannel", AppConfig.getConfig().getChannel())
            json.put("currentVersion", AppConfig.getConfig().getVersion())
            json.put("uid", CacheUtil.getDeviceId())
            json.put("loginId", LoginHelper.getLoginId() ?: CacheUtil.getDeviceId())
            json.put("applicationId", AppConfig.getConfig().getApplicationId())
            return json
        }

        /**
         * success() and defaultResult() return identical content, each in a new instance, so
         * adding to one reply does not change another.
         */
        fun createSuccessParams(): JsonParams {
            val json = JsonParams()
            json.put("code", 0)
            json.put("message", "success")
            return json
        }

        /**
         * deviceNo and registrationId both carry the same device id.
         */
        fun createRegisterParams(): JsonParams {
            val json = JsonParams()
            json.put("account", UserHelper.instance.getAccount())
            json.put("channelType", AppConfig.getConfig().getChannelType())
            json.put("appCode", AppConfig.getConfig().getAppCode())
            json.put("deviceNo", CacheUtil.getDeviceId())
            json.put("registrationId", CacheUtil.getDeviceId())
            return json
        }

        /**
         * The channel type goes under appType here but under channelType in createRegisterParams.
         */
        fun createAccountParams(): JsonParams {
            val json = JsonParams()
            json.put("account", UserHelper.instance.getAccount())
            json.put("appType", AppConfig.getConfig().getChannelType())
            return json
        }

        fun createAppCodeParams(): JsonParams {
            val json = JsonParams()
            json.put("appCode", AppConfig.getConfig().getAppCodeValue())
            return json
        }
    }

    /**
     * Builds a new default Gson on each call, so keys with null values are left out of the body.
     */
    fun buildRequestBody(): RequestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), Gson().toJson(this))

    /**
     * Copies each entry into a new org.json object, where putting a null value removes that key.
     */
    fun getJson() = JSONObject().apply { for (key in keys) put(key, this@JsonParams.get(key)) }

    fun getJsonObject(): String = GsonBuilder().serializeNulls().create().toJson(this)

    /**
     * Exposed to Java as jsonObject; each read serializes the map's current contents again.
     */
    val jsonObject: String @JvmName("jsonObject") get() = getJsonObject()

    fun addParam(key: String, value: Any?): JsonParams {
        put(key, value)
        return this
    }

    override fun toString(): String {
        return StringBuilder().apply {
            append("JsonParams{")
            for (key in keys) {
                append(" key: ${key} value: ${get(key)}")
            }
            append("}")
        }.toString()
    }
}
