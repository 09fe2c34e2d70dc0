package com.mivator.channel.app.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * H5 调用原生时的参数包装 {p: {...}}
 */
data class WebEventModelTargetItem(
    @Expose @SerializedName(value = "p", alternate = ["P"]) val p: P? = null
)
