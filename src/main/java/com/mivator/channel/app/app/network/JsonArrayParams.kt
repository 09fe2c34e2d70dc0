package com.mivator.channel.app.app.network

import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 数组形式的请求参数，请求体为 JSON 数组 [{...}, ...]
 */
class JsonArrayParams : ArrayList<JsonParams>() {

    /**
     * 与 JsonParams.buildRequestBody 相同，值为 null 的键不写入
     */
    fun buildRequestBody(): RequestBody =
        RequestBody.create(MediaType.parse("application/json;charset=utf-8"), Gson().toJson(this))
}
