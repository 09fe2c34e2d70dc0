/*
 * Answers an H5 query with the app's version name, version code and application id as one JSON
 * string, and ignores its argument.
 */
package com.mivator.channel.app.widget.x5

import com.mivator.channel.app.app.ext.putJsonParam
import com.mivator.channel.app.app.network.JsonParams
import unnamed.AppConfig

/**
 * As a stateless singleton, one instance serves every call.
 */
object AppInfoParamsHandler : (String?) -> String? {
    override fun invoke(args: String?): String? {
        val jsonParams = JsonParams.create()
        jsonParams.putJsonParam("versionName", AppConfig.getInstance().versionName())
        jsonParams.putJsonParam("versionCode", AppConfig.getInstance().versionCode())
        jsonParams.putJsonParam("applicationId", AppConfig.getInstance().applicationId())
        return jsonParams.jsonObject
    }
}
