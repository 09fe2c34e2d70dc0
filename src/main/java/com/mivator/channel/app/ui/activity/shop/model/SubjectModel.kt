/*
 * Holds the masked user phone and a verify count of four for the subject page.
 */
package com.mivator.channel.app.ui.activity.shop.model

import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.jlibrary.databinding.BaseViewModel
import unnamed.PhoneUtil

/**
 * 商户选择页面的数据：脱敏后的手机号与验证次数
 */
class SubjectModel : BaseViewModel() {

    /**
     * Masked once, when the model is created.
     */
    var phone: String = PhoneUtil.getPhoneMask(ConfigCacheUtil.userInfoModel?.mobile)

    var verifyNum:Int=4

}
