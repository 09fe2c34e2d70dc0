/*
 * Holds one push-message target, filled by Gson from short or long JSON keys, and turns it into a
 * navigation URL. getFullPath chooses a base: either ta itself when it is an absolute http
 * address, or a base path configured for the message type followed by the fragment from getPath.
 * completePath then appends either the user token or a shopMdCode query parameter.
 */
package com.mivator.channel.app.data.model

import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.utils.UserHelper
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.json.JSONObject
import unnamed.LogUtil

/**
 * 消息model下的tar标签
 */
 data class PushEventModelTargetItem(
    @SerializedName(value = "bt", alternate = ["btn"])
    @Expose
    val bt: String?="",
    @SerializedName(value = "p", alternate = ["P"])
    @Expose
    val p: Any? = Any(),
    @SerializedName(value = "ta", alternate = ["path"])
    @Expose
    val ta: String? = "",
    @SerializedName(value = "ty", alternate = ["type"])
    @Expose
    val ty: String? = "h5",
    @SerializedName(value = "h", alternate = ["handler"])
    @Expose
    val h: String? = "to",
    @SerializedName(value = "an", alternate = ["anim"])
    @Expose
    val an: Int? = 0,
    @SerializedName("params")
    @Expose
    val params: String?="",
    ) {
    fun getFullPath(pushModel: JPushMsgModel?): String {
        // A null message or id gives an empty shopMdCode value.
        val id = if (pushModel?.id != null) pushModel?.id else ""
        val shopMdCode = "shopMdCode=${id}"
        // The base path is looked up by message type as a Long; a missing entry gives "".
        val basePath = ConfigCacheUtil.instance.getPushTargetMap().get(pushModel?.messageType?.toLong()) ?: ""
        // The match is case-insensitive, and such a ta is used unchanged, without the base path or
        // p. A null ta falls through to the else branch.
        val path =  if (ta?.contains("http", true) == true) ta else {
            basePath + getPath()
        }
        return completePath(pushModel, shopMdCode, path)
    }

    private fun completePath(pushModel: JPushMsgModel?, shopMdCode: String, path: String): String {
        // A path ending in "&token=" only gets the token and never gets shopMdCode.
        return if (path.endsWith("&token=")) {
            path + UserHelper.instance.getToken()
        } else {
            if (pushModel == null || path.contains("shopMdCode")) {
                //无需在path后面添加shopMdCode参数
                path
            } else {
                // The parameter is joined with "&" or "?", e.g. "B/#order?a=1" becomes
                // "B/#order?a=1&shopMdCode=7".
                if (path.contains("?")) {
                    "$path&$shopMdCode"
                } else {
                    "${path}?${shopMdCode}"
                }
            }
        }
    }

    /** 同 getPath() */
    val path: String @JvmName("pathValue") get() = getPath()

    /**
     * 拼接目标路径及参数
     */
    fun getPath() = try {
        // A map p {a=1, b=2} with ta "order" gives "/#order?a=1&b=2"; no "&" follows the last key.
        if (p is Map<*, *>) {
            val map = p
            var mPayload = ""
            map.keys.forEachIndexed { index, o ->
                mPayload = if (index == map.keys.size - 1) {
                    "$mPayload$o=${map[o]}"
                } else {
                    "$mPayload$o=${map[o]}&"
                }
            }
            "/#${ta}?${mPayload}"
        } else if (p is String) {
            // A non-empty string p is parsed as a JSON object; invalid JSON reaches the catch and
            // yields "".
            if ((p as String).isNotEmpty()) {
                val json = JSONObject(p as String)
                var mPayLoad = ""
                json.keys().withIndex().forEach { (index, s) ->
                    val v = json.optString(s)
                    mPayLoad =
                        if (index == json.length() - 1) "$mPayLoad$s=$v" else "$mPayLoad$s=$v&"
                }
                "/#${ta}?${mPayLoad}"
            } else {
                "/#$ta"
            }
        } else {
            // Any other p, including null or the default Any(), gives only the fragment.
            LogUtil.log("PushEventModelBtnItem ," + p)
            "/#$ta"
        }
    } catch (e: Exception) {
        ""
    }

    /**
     * params is not included in this text.
     */
    override fun toString(): String {
        return "PushEventModelTargetItem(bt=$bt, p=$p, ta=$ta, ty=$ty, h=$h, an=$an)"
    }
}
