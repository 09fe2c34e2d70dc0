/*
 * Describes one button of a push event and builds the URL it opens. Gson accepts either the short
 * or the long key for each field. The url getter re-reads ta and p on every access. Targets that
 * are not absolute are put under ConfigCacheUtil.env.baseWebUrl. Any exception gives an empty
 * string.
 */
package com.mivator.channel.app.data.model

import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.json.JSONObject
import unnamed.LogUtil

data class PushEventModelBtnItem(
    @Expose @SerializedName("bt", alternate = ["btn"]) val bt: String? = "",
    @Expose @SerializedName("p", alternate = ["P"]) val p: Any? = "",
    @Expose @SerializedName("ta", alternate = ["path"]) val ta: String? = "",
    @Expose @SerializedName("ty", alternate = ["type"]) val ty: String? = "h5",
    @Expose @SerializedName("h", alternate = ["handler"]) val h: String? = "to",
    @Expose @SerializedName("an", alternate = ["anim"]) val an: Int? = 0,
    ) {

    /**
     * {{baseWebUrl}}/#{{Target}}?{{P}}
     */
    val url: String
        get() = try {
            // Only a String p is parsed as query parameters; a p of any other type takes the else
            // branch, where its contents are dropped.
            when (p) {
                is String -> {
                    var paramsString = ""
                    if (p.isNotEmpty()) {
                        // Text that is not a JSON object makes this throw, and the catch below
                        // turns that into "".
                        val paramsJsonObject = JSONObject(p)
                        val paramsKeys = paramsJsonObject.keys()
                        val paramsKeyList = paramsKeys.withIndex()

                        paramsKeyList.forEach {
                            val eachKey = it.value
                            val eachValue = paramsJsonObject.optString(eachKey)

                            // Only the last key is written without a trailing "&". For example,
                            // {"a":1,"b":"x"} gives "a=1&b=x".
                            if (it.index == paramsJsonObject.length() - 1) {
                                paramsString += "$eachKey=$eachValue"
                            } else {
                                paramsString += "$eachKey=$eachValue&"
                            }
                        }
                    }

                    val targetUrl = when {
                        // Any ta containing "http", in any letter case, is used as is, and the
                        // parameters are not appended.
                        ta?.contains("http", true) == true -> {
                            this.ta
                        }
                        // With an empty p, no "?" is appended after the target.
                        p.isEmpty() -> {
                            "${ConfigCacheUtil.env.baseWebUrl}/#$ta"
                        }
                        else -> {
                            "${ConfigCacheUtil.env.baseWebUrl}/#$ta?$paramsString"
                        }
                    }

                    targetUrl
                }
                else -> {
                    // A non-String p, for example a map Gson built from a JSON object, is only
                    // logged here.
                    LogUtil.log("PushEventModelBtnItem ," + p)
                    val targetUrl =
                        if (ta?.contains("http", true) == true) {
                            this.ta
                        } else {
                            "${ConfigCacheUtil.env.baseWebUrl}/#$ta"
                        }

                    targetUrl
                }
            }
        } catch (e: Exception) {

            ""
        }
}
