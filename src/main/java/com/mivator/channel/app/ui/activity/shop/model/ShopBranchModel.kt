package com.mivator.channel.app.ui.activity.shop.model

import androidx.databinding.ObservableField
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.data.model.ChannelSubjectModel
import com.mivator.channel.jlibrary.callback.databind.BooleanObservableField
import com.mivator.channel.jlibrary.callback.databind.IntObservableField
import com.mivator.channel.jlibrary.databinding.BaseViewModel
import unnamed.ChannelSession

/**
 * -parse data to ui view实体类
 */
class ShopBranchModel : BaseViewModel() {
    /**
     * Without a current subject an empty model is used, so bindings read null fields instead of
     * failing.
     */
    var subjectModel: ObservableField<ChannelSubjectModel> = ObservableField(ChannelSession.currentSubject() ?: ChannelSubjectModel())//This field stores the current subject data
    /**
     * A null subjectType gives 0. This is read once at construction and does not follow later
     * changes to subjectModel.
     */
    var subjectTypeSize: IntObservableField =
        IntObservableField(
            subjectModel.get()?.subjectType?.size ?: arrayListOf<Int>().size
        ) //Subject label data size，so as to judge the UI data binding
    var listInvalidShow: BooleanObservableField = BooleanObservableField(false)//Whether to display the merchant covering the list interface when it is not available
    var labelInvalidShow: BooleanObservableField = BooleanObservableField(false)//Whether to show invalid labels subject label
    var showLeftRedDot: BooleanObservableField = BooleanObservableField(false)//Whether the left red dot is visible
    var showLeftRedDot20: BooleanObservableField = BooleanObservableField(false)//Whether the left red dot 20 is visible
    var showLeftRedDot24: BooleanObservableField = BooleanObservableField(false)//Whether the left red dot 24 is visible
    var showRightArrow: BooleanObservableField = BooleanObservableField(false)//Whether the arrow on the right is visible


    /**
     * 该商户是否是主商户
     */
    fun isMainFlag(): Boolean {
        // Main only when mdCode equals the user's main subject code and subjectType contains 20.
        // If both codes are null, the mdCode check still passes.
        return subjectModel.get()?.mdCode == ConfigCacheUtil.userInfoModel?.mainSubjectMdCode
                && subjectModel.get()?.subjectType?.contains(20) == true
    }

    init {
        // The arrow is shown only when the session holds more than one subject, checked once at
        // creation.
        showRightArrow.set(ChannelSession.subjectList().size > 1)
    }
}
