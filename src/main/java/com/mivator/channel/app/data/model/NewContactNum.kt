package com.mivator.channel.app.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 新的联系人（待处理的好友申请）数量
 */
data class NewContactNum(
    @Expose @SerializedName("waitNumber") var waitNumber: Int? = 0
)
