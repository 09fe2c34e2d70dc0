/*
 * Holds one shop record read from and written to JSON by Gson, plus three observable UI-state
 * fields that carry no JSON name and whose @Expose turns off both directions, so Gson leaves them
 * out when it honours @Expose. Being a data class, its generated equals and hashCode also cover
 * those three UI fields. The same object also serves as a picker entry through IPickerViewData and
 * is Serializable.
 */
package com.mivator.channel.app.data.model

import com.mivator.channel.jlibrary.callback.databind.BooleanObservableField
import com.mivator.channel.jlibrary.callback.databind.IntObservableField
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

import com.contrarywind.interfaces.IPickerViewData

data class SubjectShopModel(
    @Expose @SerializedName("address") val address: String? = "",
    @Expose @SerializedName("cityMdCode") val cityMdCode: Int? = 0,
    @Expose @SerializedName("cityName") val cityName: String? = "",
    @Expose @SerializedName("provinceName") val provinceName: String? = "",
    @Expose @SerializedName("deptRelationMdCode") val deptRelationMdCode: Long? = 0L,
    @Expose @SerializedName("mdCode") var mdCode: Long? = 0L,
    @Expose @SerializedName("name") var name: String? = "",
    @Expose @SerializedName("operationMode") var operationMode: Int? = 0,
    @Expose @SerializedName("shopShowNo") val shopShowNo: String? = "",
    @Expose @SerializedName("shopStatus") val shopStatus: Int? = -1,
    @Expose @SerializedName("takeFoodMode") val takeFoodMode: String? = "",
    @Expose @SerializedName("franchiseMdCode") var franchiseMdCode: Long? = 0L,
    @Expose @SerializedName("franchiseAgentMdCode") val franchiseAgentMdCode: Long? = 0L,
    @Expose @SerializedName("franchiseBusinessNodeType") val franchiseBusinessNodeType: Int? = -1,
    @Expose @SerializedName("franchiseType") var franchiseType: Long? = 0L,
    @Expose @SerializedName("shopType") var shopType: Long? = 0L,

    //是否选中了
    @Expose(deserialize = false, serialize = false) var itemSelected: BooleanObservableField = BooleanObservableField(
        false
    ),
    //是否主体照片已选拍摄方式
    @Expose(deserialize = false, serialize = false) var itemSelectedSubjectType: IntObservableField = IntObservableField(
        -1
    ),
    //是否选显示红点
    @Expose(deserialize = false, serialize = false) var showRedDot: BooleanObservableField = BooleanObservableField(
        false
    )

) : IPickerViewData, Serializable {
    // Falls back to an empty string when name is null, so the picker never shows the text "null".
    override val pickerViewText: String
        get() {
            return name ?: ""
        }

    // Tests the decimal text of mdCode. For example, 200123 gives true, 20 gives false, and a null
    // mdCode becomes "null", which gives false.
    fun isAssistMode(): Boolean {
        return mdCode.toString().startsWith("200")
    }

    // Lists only part of the fields: the city, province, franchise, shop type and subject-type
    // fields are left out.
    override fun toString(): String {
        return "SubjectShopModel(address=$address, deptRelationMdCode=$deptRelationMdCode, mdCode=$mdCode, name=$name, operationMode=$operationMode, shopShowNo=$shopShowNo, shopStatus=$shopStatus, takeFoodMode=$takeFoodMode, itemSelected=$itemSelected, showRedDot=$showRedDot)"
    }

    // A null mdCode is treated as -2, so null and any negative code both give null, while 0 and
    // positive codes pass through. For example, -1 gives null and 0 gives 0.
    fun uploadMdCode(): Long? {
        return if ((mdCode ?: -2L) < 0) null else mdCode
    }
}
