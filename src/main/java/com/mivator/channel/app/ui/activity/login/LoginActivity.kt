/*
 * Login screen where the user enters a phone number and asks for an SMS code. The code is
 * requested only after the privacy-policy flag is set and the number passes validation, and
 * LoginCodeActivity then opens with the number as its "phone" extra. mViewModel holds the form
 * state bound into the layout, while requestViewModel makes the network calls and drives the
 * loading observer. An update check is scheduled once per process through a companion flag, and a
 * successful SMS request resets that flag.
 */
package com.mivator.channel.app.ui.activity.login

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import cn.jpush.android.api.JPushInterface
import com.blankj.utilcode.util.ThreadUtils
import com.mivator.channel.app.R
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.app.ext.hideKeyboard
import com.mivator.channel.app.app.ext.putJsonParam
import com.mivator.channel.app.app.network.JsonParams
import com.mivator.channel.app.data.emums.ActionBarEnum
import com.mivator.channel.app.databinding.ActivityLoginBinding
import com.mivator.channel.app.env.Env
import com.mivator.channel.app.ui.activity.login.model.LoginModel
import com.mivator.channel.app.ui.activity.login.model.RequestLoginViewModel
import com.mivator.channel.app.ui.activity.x5.X5WebActivity
import com.mivator.channel.app.ui.activity.x5.X5WebDemoSetActivity
import com.mivator.channel.app.ui.base.BaseActivity
import com.mivator.channel.app.utils.NavigationUtil
import com.mivator.channel.app.utils.SdkUnionToolClass
import com.mivator.channel.app.utils.SensorUtil
import com.mivator.channel.app.utils.UserHelper
import com.mivator.channel.app.widget.PopTipsWindow
import com.mivator.channel.jlibrary.base.appContext
import unnamed.DealerCooperationActions
import unnamed.PhoneChecker
import unnamed.putPairExtras
import unnamed.showUpdateDialog

class LoginActivity : BaseActivity<LoginModel, ActivityLoginBinding>() {

    companion object {
        /**
         * Kept in the companion so it outlives single LoginActivity instances in the process: it
         * is set to true when the delayed check runs and set back to false after a successful SMS
         * request, so the next login screen checks again.
         */
        private var updateChecked = false
    }

    private val requestViewModel: RequestLoginViewModel by viewModels()

    override fun createObserver() {
        mViewModel.userPrivacyPolicy.addOnPropertyChangedCallback(PrivacyPolicyCallback())
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The caller's "hasActionBar" extra picks a navigation bar, and a missing extra falls back
        // to the full-window style. Both are set before super.initView.
        if (intent.getBooleanExtra("hasActionBar", false)) {
            actionBarType(ActionBarEnum.ACTION_NAVIGATION)
        } else {
            actionBarType(ActionBarEnum.ACTION_WINDOW_FULL)
        }
        super.initView(savedInstanceState)
        addLoadingObserve(requestViewModel)
        // Binds the model and click handler so the layout's fields and buttons reach mViewModel
        // and LoginClick.
        mDatabind.loginModel = mViewModel
        mDatabind.loginClick = LoginClick()

        // Check for app updates once, shortly after the login screen first appears
        if (!updateChecked) {
            // The flag is set only when the runnable fires 2000 ms later, not when it is
            // scheduled.
            ThreadUtils.runOnUiThreadDelayed(
                {
                    updateChecked = true
                    requestViewModel.checkUpdate(false) {
                        // Shows the dialog only for a non-null result with at least one entry.
                        // Null or empty results are ignored.
                        if (it != null && it.size >= 1) {
                            this@LoginActivity.showUpdateDialog(it)
                        }
                    }
                },
                2000
            )
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_login
    }

    override fun onResume() {
        super.onResume()
        // Clears the push badge count on every resume, not just on first display.
        JPushInterface.setBadgeNumber(appContext(), 0)
    }

    inner class LoginClick : DealerCooperationActions {
        fun clearPhone() {
            mViewModel.userPhone.set("")
        }

        fun hideKeyboard() {
            hideKeyboard(this@LoginActivity)
        }

        fun onNextClick() {
            // Does nothing until the model reports the phone input as finished.
            if (!mViewModel.phoneInputFinished.get()) {
                return
            }
            hideKeyboard(this@LoginActivity)
            val phone = mViewModel.userPhone.get()
            // Without policy consent, it logs two tracking events (the second with type "3"),
            // anchors a tip popup to the next button and returns without validating or sending.
            if (!mViewModel.userPrivacyPolicy.get()) {
                SensorUtil.trackEvent("msgCode_notification_agreement")
                val jsonParams = JsonParams().apply {
                    putJsonParam("type", "3")
                }
                SensorUtil.trackEvent("msgCode_click_next", jsonParams)
                PopTipsWindow(this@LoginActivity).showPopupWindow(mDatabind.nextButton)
                return
            }

            // validate may return null, and the safe call then skips the request. onValid runs the
            // SMS request only for a number that passes.
            PhoneChecker.instance().validate(phone, "请输入正确的手机号")?.onValid {
                requestSmsCode(this@LoginActivity, phone)
            }
        }

        override fun openFranchiseWeb() {
            val intent = Intent(this@LoginActivity, X5WebActivity::class.java)
            putPairExtras(
                intent,
                "url" to ConfigCacheUtil.getAppConfig().franchiseCottiUrl,
                "title" to ConfigCacheUtil.getAppConfig().loginButtonName
            )
            startActivity(intent)
        }

        fun openUserAgreement() {
            NavigationUtil.openWebPage(this@LoginActivity, SdkUnionToolClass.getPrivacyPolicyUrl(true), false)
        }

        /**
         * Returns true only after opening the settings screen in the DEV or TEST environment. It
         * returns false everywhere else.
         */
        fun openDevSettings(): Boolean {
            if (ConfigCacheUtil.getEnv() == Env.DEV || ConfigCacheUtil.getEnv() == Env.TEST) {
                val intent = Intent(this@LoginActivity, X5WebDemoSetActivity::class.java)
                putPairExtras(intent)
                startActivity(intent)
                return true
            }
            return false
        }

        /**
         * The callback runs on a successful request: it resets the update flag, saves the phone
         * through UserHelper and opens the code screen with the same number.
         */
        private fun requestSmsCode(activity: LoginActivity, phone: String) {
            activity.showLog("isMobile $phone")
            activity.requestViewModel.smsCode(phone, true) {
                updateChecked = false
                UserHelper.setPhone(phone)
                val intent = Intent(activity, LoginCodeActivity::class.java)
                putPairExtras(intent, "phone" to phone)
                activity.startActivity(intent)
            }
        }
    }
}
