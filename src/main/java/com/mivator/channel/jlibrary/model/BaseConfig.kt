/*
 * Keeps a serial number and turns the whole object into JSON text with Gson.
 */
package com.mivator.channel.jlibrary.model

import com.google.gson.Gson
import unnamed.LogUtil

class BaseConfig {

    var serialNum: String = ""

    fun getJsonObject(): String {
        // Stays empty and is returned as is when Gson throws.
        var jsonObj: String = ""
        try {
            jsonObj = Gson().toJson(this)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.error("jsonObject err : $e")
        }

        return  jsonObj
    }
}
