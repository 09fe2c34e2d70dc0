/*
 * SMS code entry screen that completes login for the phone number passed in the "phone" extra. It
 * shows a hint with the masked number and starts a resend countdown in the shared LoginModel.
 * Completing the code input triggers a delayed login request, which on success cancels the
 * countdown and goes to the main screen, and on failure clears the input. Resending a code
 * restarts the countdown.
 */
package com.mivator.channel.app.ui.activity.login

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import androidx.activity.viewModels
import com.blankj.utilcode.util.ThreadUtils
import com.mivator.channel.app.R
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.app.ext.hideKeyboard
import com.mivator.channel.app.data.emums.ActionBarEnum
import com.mivator.channel.app.databinding.ActivityLoginCodeBinding
import com.mivator.channel.app.ui.activity.login.model.LoginModel
import com.mivator.channel.app.ui.activity.login.model.RequestLoginViewModel
import com.mivator.channel.app.ui.activity.x5.X5WebActivity
import com.mivator.channel.app.ui.base.BaseActivity
import com.mivator.channel.app.utils.NavigationUtil
import com.mivator.channel.app.utils.SensorUtil
import unnamed.BaseView
import unnamed.ChannelSession
import unnamed.DealerCooperationActions
import unnamed.VerificationCodeListener
import unnamed.log
import unnamed.mask
import unnamed.putPairExtras

class LoginCodeActivity : BaseActivity<LoginModel, ActivityLoginCodeBinding>() {
    private val requestViewModel: RequestLoginViewModel by viewModels()

    /**
     * Holds the most recently started timer so doLogin can cancel it after a successful login.
     */
    private var mCountDownTimer: CountDownTimer? = null

    /**
     * Example with the default 60: the timer runs 60000 ms with 1000 ms ticks, and a tick at 59400
     * ms left stores 59, because integer division drops the remainder. countDownRun stays true
     * until onFinish clears it.
     */
    private fun countDown(countDownSeconds: Int = 60) {
        mViewModel.countDownRun.set(true)
        mCountDownTimer = CountDownHelper(
            countDownSeconds * 1000L,
            1000,
            tickCallback = {
                mViewModel.countDown.set((it / 1000).toInt())
            },
            finishCallback = {
                mViewModel.countDownRun.set(false)
            }
        ).start()
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        actionBarType(ActionBarEnum.ACTION_NAVIGATION)
        titleValue("")
        super.initView(savedInstanceState)
        addLoadingObserve(requestViewModel)
        mDatabind.setLoginModel(mViewModel)
        mDatabind.setLoginCodeClick(LoginCodeClick())
        // The extra may be absent, which leaves a null phone in the model.
        mViewModel.userPhone.set(intent.getStringExtra("phone"))
        mViewModel.verifyNum.set(4)

        mDatabind.codeInputView.setOnVerificationCodeListener(object : VerificationCodeListener {
            // The code input view drives login: finishing the code calls doLogin with no button
            // press.
            override fun onCodeComplete(code: String) {
                doLogin(code)
            }

            override fun onCodeChanged(code: String) {
                super.onCodeChanged(code)
                // Every edit sends a tracking event. Only the completed code triggers login.
                SensorUtil.trackEvent("msgCode_input_code")
            }
        })

        // The hint is assembled as HTML: prefix text, then the masked phone in a colored font tag,
        // then the formatted tips string. Html.fromHtml then parses it into styled text.
        val str = StringBuilder()
        str.append(resources.getString(R.string.label_login_code_tips_pre))
        str.append("<font color='#333333'>${mask(mViewModel.userPhone.get())}</font>")
        str.append(String.format(resources.getString(R.string.label_login_code_tips), 5))
        mDatabind.tvCodeHint.text = Html.fromHtml(str.toString())

        countDown()
    }

    private fun doLogin(code: String) {
        log("input finished $code")
        hideKeyboard(this)
        // Hides the keyboard first and waits 300 ms on the UI thread before sending the login
        // request.
        ThreadUtils.runOnUiThreadDelayed({
            requestViewModel.login(mViewModel.userPhone.get(), code) {
                // Success cancels the countdown before navigating. Failure clears the entered code
                // so the user can type it again.
                if (it) {
                    mCountDownTimer?.cancel()
                    NavigationUtil.navigationToMain(this@LoginCodeActivity)
                } else {
                    mDatabind.codeInputView.clearCode()
                }
            }
        }, 300)
    }

    override fun layoutId(): Int {
        return R.layout.activity_login_code
    }

    inner class LoginCodeClick : DealerCooperationActions {
        override fun openFranchiseWeb() {
            val intent = Intent(this@LoginCodeActivity, X5WebActivity::class.java)
            putPairExtras(
                intent,
                "url" to ConfigCacheUtil.getAppConfig().franchiseCottiUrl,
                "title" to ConfigCacheUtil.getAppConfig().loginButtonName
            )
            startActivity(intent)
        }

        fun openServiceWebPage() {
            // Appends the phone as the m query parameter and a fixed p value to the service URL.
            NavigationUtil.openWebPage(this@LoginCodeActivity, ChannelSession.serviceUrl() + "?m=" + mViewModel.userPhone.get() + "&p=86")
        }

        fun hideKeyboard() {
            hideKeyboard(this@LoginCodeActivity)
        }

        fun sendSmsCode() {
            // Only on a successful send does it show a toast and restart the countdown.
            requestViewModel.smsCode(mViewModel.userPhone.get()) {
                BaseView.showToast(this@LoginCodeActivity, "验证码发送成功")
                countDown()
            }
        }
    }

    /**
     * Inner class that forwards CountDownTimer's tick and finish events to the lambdas. Each tick
     * passes the milliseconds still remaining.
     */
    inner class CountDownHelper(millisInFuture: Long, countDownInterval: Long, val tickCallback: (Long) -> Unit, val finishCallback: () -> Unit) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            finishCallback.invoke()
        }

        override fun onTick(millisUntilFinished: Long) {
            tickCallback.invoke(millisUntilFinished)
        }
    }
}
