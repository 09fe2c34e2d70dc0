package com.mivator.channel.app.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 左上角（其它主体）是否有未读消息的红点标记
 */
data class LeftMarkFlagModel(
    @Expose @SerializedName("flag") var flag: Boolean? = false
)
