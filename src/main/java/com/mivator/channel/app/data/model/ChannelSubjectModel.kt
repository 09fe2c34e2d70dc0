package com.mivator.channel.app.data.model

import com.mivator.channel.jlibrary.callback.databind.BooleanObservableField
import com.mivator.channel.jlibrary.callback.databind.IntObservableField
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 渠道主体（商户主体）；带 Expose 的字段来自接口，下面的可观察字段只用于界面状态
 */
data class ChannelSubjectModel(
    @Expose @SerializedName("mdCode") var mdCode: Long? = null,
    @Expose @SerializedName("empMdCode") var empMdCode: Long? = null,
    @Expose @SerializedName("name") var name: String? = "",
    @Expose @SerializedName("empName") var empName: String? = "",
    @Expose @SerializedName("subjectType") var subjectType: List<Int>? = listOf(),
    @Expose @SerializedName("account") var account: String? = "",

    //选中的主体类型
    @Expose(deserialize = false, serialize = false) var subjectTypeSelected: IntObservableField = IntObservableField(
        -1
    ),
    //是否选中了
    @Expose(deserialize = false, serialize = false) var itemSelected: BooleanObservableField = BooleanObservableField(
        false
    ),
    //是否显示红点
    @Expose(deserialize = false, serialize = false) var showRedDot: BooleanObservableField = BooleanObservableField(
        false
    )
) : Serializable
