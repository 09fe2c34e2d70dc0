package com.mivator.channel.app.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 某个账号最近一次选择的主体和网点
 */
data class HistoryUserSubjectModel(
    @Expose @SerializedName("account") var account: String? = null,
    @Expose @SerializedName("subjectModel") var subjectModel: ChannelSubjectModel? = null,
    @Expose @SerializedName("subjectShopModel") var subjectShopModel: SubjectShopModel? = null
)
