/*
 * Entry screen that holds startup until the user has accepted the privacy terms, then routes to
 * login or to the main screen. Until consent is stored, each resume shows a dialog that cannot be
 * dismissed; its agree button stores consent and its refuse button exits the process. After
 * consent, SDK setup runs on an IO coroutine while the main thread runs two timers. A 4000 ms
 * fallback navigates on its own. A 2500 ms update check cancels that fallback and navigates
 * itself, unless the fallback has already navigated.
 */
package com.mivator.channel.app.ui.activity.basic

import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.blankj.utilcode.util.ThreadUtils
import com.mivator.channel.app.R
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.data.model.AppUpdateInfoModel
import com.mivator.channel.app.databinding.ActivityLauncherBinding
import com.mivator.channel.app.ui.activity.login.model.RequestLoginViewModel
import com.mivator.channel.app.ui.activity.x5.X5WebActivity
import com.mivator.channel.app.ui.base.BaseActivity
import com.mivator.channel.app.ui.base.BaseCommonModel
import com.mivator.channel.app.utils.NavigationUtil
import com.mivator.channel.app.utils.SdkUnionToolClass
import com.mivator.channel.app.utils.SensorUtil
import com.mivator.channel.app.utils.UserHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import me.jessyan.autosize.AutoSize
import unnamed.ExitProcess
import unnamed.LogUtil
import unnamed.StartupInitializer
import unnamed.putExtraPairs

class LauncherActivity : BaseActivity<BaseCommonModel, ActivityLauncherBinding>() {

    /**
     * Supplies checkUpdate, which is called 2500 ms after consent to decide the login navigation.
     */
    private val requestViewModel: RequestLoginViewModel by viewModels()

    override fun layoutId() = R.layout.activity_launcher

    /**
     * Set at the very start of onProtocolAgreeCallback, before any delayed work, so a resume
     * during the 4000 ms wait cannot start the SDKs or the timers a second time.
     */
    private var agreementStarted = false

    override fun onResume() {
        super.onResume()
        // Once the terms are agreed, the SDK start and the delayed navigation below run only once,
        // also when the activity comes back to the foreground; until then each resume shows the
        // dialog again (the dialog closes when the activity pauses).
        if (agreementStarted) return
        firstLoginAgreement()
    }

    /**
     * 第一次登陆协议弹窗
     */
    private fun firstLoginAgreement() {
        // Consent stored from an earlier launch skips the dialog and goes straight to the startup
        // path.
        if (ConfigCacheUtil.isAgreeProtocol()) {
            onProtocolAgreeCallback()
        } else {
            showProtocolDialog()
        }
    }

    /**
     * Returns true as soon as any entry has forceType equal to 2; entries with null forceType
     * never match, so [1, null, 2] gives true, and an empty list gives false.
     */
    private fun getDialogForceOrNot(list: ArrayList<AppUpdateInfoModel>) : Boolean{
        var isForce = false
        list.forEach { data ->
            var di = data.forceType
            if(di != null && di == 2){
                return true
            }
        }
        return isForce
    }

    private fun handleProtocolContent(customView: View) {
        val mTvContent: TextView = customView.findViewById(R.id.id_protocol_content)
        val contentText = Html.fromHtml(getString(R.string.protocol_tips_content))
        // The resource must contain 《 before 》, because setSpan rejects negative or reversed
        // bounds. The spans cover the opening bracket but stop before the closing one.
        val start = contentText.indexOf("《")
        val end = contentText.indexOf("》")
        val style = SpannableStringBuilder(contentText)
        style.setSpan(
            ForegroundColorSpan(Color.parseColor("#007AFF")),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Colours the range like a link but turns off the underline.
        style.setSpan(object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Tapping the bracketed title opens the web activity with the privacy policy URL.
        style.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@LauncherActivity, X5WebActivity::class.java)
                intent.putExtraPairs("url" to SdkUnionToolClass.getPrivacyPolicyUrl(true))
                startActivity(intent)
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mTvContent.text = style
        mTvContent.linksClickable = true
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        mTvContent.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * 同意协议
     */
    private fun onProtocolAgreeCallback() {
        agreementStarted = true
        ConfigCacheUtil.setAgreeProtocol(true)
        //初始化SDK
        GlobalScope.launch(Dispatchers.IO) {
            SdkUnionToolClass.initSensorsData()
            SdkUnionToolClass.initDns()
            SdkUnionToolClass.initX5()
            SdkUnionToolClass.initOneKeyLogin(this@LauncherActivity)
            SdkUnionToolClass.initAnalytics()
            SdkUnionToolClass.initJPush()
            SdkUnionToolClass.initGlobalConfig()
            SensorUtil.initAndTrackAppInstall(this@LauncherActivity)
            StartupInitializer.initialize(this@LauncherActivity)
        }
        showLog("UserHelper.token " + UserHelper.getToken())
        AutoSize.autoConvertDensityOfGlobal(this)
        val handler = Handler(Looper.getMainLooper())
        // Captured by both closures below; both run on the main looper, so no synchronisation is
        // needed.
        var fallbackNavigated = false
        // Fallback path: an empty token leads to login, otherwise to main.
        val runable = Runnable {
            fallbackNavigated = true
            if (TextUtils.isEmpty(UserHelper.getToken())) {
                NavigationUtil.navigationToLogin(this, true)
            } else {
                NavigationUtil.navigationToMain(this, false)
            }
        }
        handler.postDelayed(runable, 4000)

        // The update check starts after 2500 ms; its callback cancels the fallback, and if it
        // answers after the fallback has navigated it does nothing.
        ThreadUtils.runOnUiThreadDelayed({
            requestViewModel.checkUpdate(false) { body ->
                val isForceUpdate = if (body == null || body.isEmpty()) false else getDialogForceOrNot (body)
                LogUtil.logD("checkUpdate force= $isForceUpdate body= $body ")
                // Removing the fallback here keeps navigation to a single path when the check
                // answers within 4000 ms.
                handler.removeCallbacks(runable)
                if (fallbackNavigated) return@checkUpdate
                if (TextUtils.isEmpty(UserHelper.getToken())) {
                    // The second argument is the negation of the force result.
                    NavigationUtil.navigationToLogin(this, !isForceUpdate)
                } else {
                    NavigationUtil.navigationToMain(this, false)
                }

            }
        }, 2500)
    }

    /**
     * 拒绝协议
     */
    private fun onProtocolRefusedCallback() {
        // Refusing ends the app; no later startup step runs.
        ExitProcess.exitApp()
    }

    private fun showProtocolDialog() {
        val materialDialog = MaterialDialog(this).apply {
            customView(
                R.layout.dialog_protocol_view, scrollable = true,
                noVerticalPadding = true, dialogWrapContent = true
            )
            lifecycleOwner(this@LauncherActivity)
            // Together with cancelOnTouchOutside(false), this means only the two buttons below can
            // close the dialog.
            cancelable(false)
            cancelOnTouchOutside(false)
            show()
        }

        // Read after show() so the inflated layout is available for wiring.
        val customView = materialDialog.getCustomView()
        handleProtocolContent(customView)
        val mBtnProtocolAgree: TextView = customView.findViewById(R.id.btn_protocol_agree)
        val mBtnProtocolRefuse: TextView = customView.findViewById(R.id.btn_protocol_refused)
        mBtnProtocolAgree.setOnClickListener {
            onProtocolAgreeCallback()
            // The agree callback runs before the dialog closes, so consent is stored first.
            materialDialog.cancel()
        }
        mBtnProtocolRefuse.setOnClickListener {
            onProtocolRefusedCallback()
            materialDialog.cancel()
        }
    }
}
