/*
 * Shows a titled error screen after a crash and offers a restart button; the crash library's
 * config is read from the launching intent, and a click restarts the application with that config.
 */
package com.mivator.channel.app.ui.activity.basic

import android.os.Bundle
import android.widget.Button
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import com.mivator.channel.app.R
import com.mivator.channel.app.data.emums.ActionBarEnum
import com.mivator.channel.app.databinding.ActivityErrorBinding
import com.mivator.channel.app.ui.base.BaseActivity
import com.mivator.channel.jlibrary.databinding.BaseViewModel
import unnamed.clickNoRepeat

class ErrorActivity : BaseActivity<BaseViewModel, ActivityErrorBinding>() {

    override fun layoutId(): Int = R.layout.activity_error

    override fun initView(savedInstanceState: Bundle?) {
        actionBarType(ActionBarEnum.ACTION_TITLE)
        titleValue("发生错误")
        super.initView(savedInstanceState)
        val config = CustomActivityOnCrash.getConfigFromIntent(intent)
        val mRestartSilentlyClick: Button = mDatabind.errorRestart
        mRestartSilentlyClick.clickNoRepeat {
            // If the intent carried no config, the click does nothing and the user stays on this
            // screen.
            config?.let { CustomActivityOnCrash.restartApplication(this, it) }
        }
    }
}
