/*
 * Logs the new value each time the observed privacy-policy field changes.
 */
package com.mivator.channel.app.ui.activity.login

import androidx.databinding.Observable
import androidx.databinding.ObservableField
import unnamed.LogUtil

/**
 * 隐私协议勾选状态变化
 */
class PrivacyPolicyCallback : Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
        // If the sender is not an ObservableField, the safe cast yields null and "null" is logged.
        LogUtil.debug("userPrivacyPolicy ${(sender as? ObservableField<*>)?.get()}")
    }
}
