/*
 * Holds the observable values for a shop header. The subject, shop and user models are read from
 * the session and cache once, at construction. The init block fills the shop name, group label and
 * click mode from the shop model. It then registers a callback, so any later set on
 * subjectShopModel refreshes those values.
 */
package com.mivator.channel.app.data.model

import androidx.databinding.Observable
import androidx.databinding.ObservableField
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.jlibrary.callback.databind.BooleanObservableField
import com.mivator.channel.jlibrary.callback.databind.IntObservableField
import com.mivator.channel.jlibrary.callback.databind.StringObservableField
import com.mivator.channel.jlibrary.databinding.BaseViewModel
import unnamed.ChannelSession

open class BaseShopTopViewModel : BaseViewModel() {
    var subjectModel: ObservableField<ChannelSubjectModel> =
        ObservableField(ChannelSession.instance.subjectModel ?: ChannelSubjectModel())

    var subjectShopModel: ObservableField<SubjectShopModel> =
        ObservableField(ChannelSession.instance.subjectShopModel ?: SubjectShopModel())
    var userInfo: ObservableField<UserInfoModel> =
        ObservableField(ConfigCacheUtil.instance.getUserInfo() ?: UserInfoModel())


    var name = StringObservableField()
    var groupName = StringObservableField()
    /**
     * Starts at 3, the single-shop value, before applyTopShopValue overwrites it.
     */
    var clickTo = IntObservableField(3)
    var showRightArrow = BooleanObservableField(false)
    var showLeftRedDot = BooleanObservableField(false)

    /**
     * showRightArrow is computed only here, while clickTo is recomputed on each shop change, so
     * the two can diverge if the shop list size changes later.
     */
    init {
        //多账户眼用下拉筛选座位
        showRightArrow.set(ChannelSession.instance.shopList.size>1)

        //设置初始值
        applyTopShopValue(this, subjectShopModel.get())
        //修改-SubjectShopModel定向分发 帮统一更新到业务方
        subjectShopModel.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val value = (sender as ObservableField<*>).get()
                // A null value also passes, which clears the name and yields an empty group name.
                if (value == null || value is SubjectShopModel)
                    applyTopShopValue(this@BaseShopTopViewModel, value as SubjectShopModel?)
            }
        })

    }

    private fun applyGroupName(model: BaseShopTopViewModel, franchiseType: Int) {
        model.groupName.set(
            when (franchiseType) {
                2 -> "直属"
                5 -> "点位合作"
                else -> ""
            }
        )
    }

    private fun applyTopShopValue(model: BaseShopTopViewModel, shopModel: SubjectShopModel?) {
        model.name.set(shopModel?.name ?: "")

        // A missing model or type becomes 0, which maps to an empty label; only 2 and 5 get the
        // named labels.
        val franchiseType: Int = shopModel?.franchiseType?.toInt() ?: 0
        applyGroupName(model, franchiseType)

        //点击范围：多门店时用下拉，单门店时不需要下拉
        if(ChannelSession.instance.shopList.size>1)
            model.clickTo.set(1)
        else
            model.clickTo.set(3)
    }
}
