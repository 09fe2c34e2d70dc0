package com.mivator.channel.app.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 城市筛选项，cityCode 为 0 表示不按城市筛选
 */
data class CityEntry(
    @Expose @SerializedName("cityCode") var cityCode: Int? = 0,
    @Expose @SerializedName("cityName") var cityName: String? = ""
)
