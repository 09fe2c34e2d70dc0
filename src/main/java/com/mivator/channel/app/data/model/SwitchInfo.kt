/*
 * Holds switches and texts read by Gson. These are whether to show the new UI, a URL, whether to
 * filter point-cooperation data, and the login button label, with equality built by hand over
 * those four values.
 */
package com.mivator.channel.app.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SwitchInfo(
    @Expose @SerializedName("showUi") val showUi: Boolean = false,//是否展示新ui
    @Expose @SerializedName("franchiseCottiUrl") val franchiseCottiUrl: String = "",
    //根据店铺id过滤点位合作关系数据 默认不过滤 ; true为不过滤，fasle为过滤
    @Expose @SerializedName("isFilterPointCooperation") val isFilterPointCooperation: Boolean = true,
    @Expose @SerializedName("loginButtonName") val loginButtonName: String = "联营合作"//当前渠道的登录按钮名称
) {

    /**
     * Two instances are equal only when all four properties match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SwitchInfo) return false

        if (showUi != other.showUi) return false
        if (franchiseCottiUrl != other.franchiseCottiUrl) return false
        if (isFilterPointCooperation != other.isFilterPointCooperation) return false
        if (loginButtonName != other.loginButtonName) return false

        return true
    }

    override fun hashCode(): Int {
        // Each boolean counts as 1 or 0, and each step multiplies by 31 before adding the next
        // value. For example, showUi true gives 1, then 31 + franchiseCottiUrl.hashCode().
        var result = if (showUi) 1 else 0
        result = 31 * result + franchiseCottiUrl.hashCode()
        result = 31 * result + (if (isFilterPointCooperation) 1 else 0)
        result = 31 * result + loginButtonName.hashCode()
        return result
    }

}
