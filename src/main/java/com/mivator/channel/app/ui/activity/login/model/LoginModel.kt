package com.mivator.channel.app.ui.activity.login.model

import com.mivator.channel.jlibrary.callback.databind.BooleanObservableField
import com.mivator.channel.jlibrary.callback.databind.IntObservableField
import com.mivator.channel.jlibrary.callback.databind.StringObservableField
import com.mivator.channel.jlibrary.databinding.BaseViewModel

/**
 * 登录与验证码页面的数据
 */
class LoginModel : BaseViewModel() {

    /** 手机号 */
    var userPhone = StringObservableField()

    /** 是否勾选隐私协议 */
    var userPrivacyPolicy = BooleanObservableField(false)

    /** 手机号是否已输满 11 位 */
    var phoneInputFinished = BooleanObservableField(false)

    /** 是否显示清空按钮 */
    var etClearShow = BooleanObservableField(false)

    /** 手机号输入变化 */
    var phoneAfterTextChanged: (String) -> Unit = {
        userPhone.set(it)
        etClearShow.set(it.isNotEmpty())
        phoneInputFinished.set(it.length == 11)
    }

    /** 重发倒计时（秒） */
    var countDown = IntObservableField(60)

    /** 倒计时是否进行中 */
    var countDownRun = BooleanObservableField(false)

    /** 验证码位数 */
    var verifyNum = IntObservableField(4)
}
