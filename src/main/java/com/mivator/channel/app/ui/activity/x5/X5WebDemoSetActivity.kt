/*
 * Shows a demo settings screen with the current environment's description and buttons that switch
 * between the DEV, PRE, RELEASE and TEST environments or open the web demo and tab URL settings
 * screens. Each switch stores the chosen Env in ConfigCacheUtil, refreshes the bound description
 * and then restarts the app through AppManager.
 */
package com.mivator.channel.app.ui.activity.x5

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.mivator.channel.app.R
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.data.emums.ActionBarEnum
import com.mivator.channel.app.databinding.ActivityX5DemoSetBinding
import com.mivator.channel.app.env.Env
import com.mivator.channel.app.ui.base.BaseActivity
import unnamed.ActivityLauncher
import unnamed.AppManager

class X5WebDemoSetActivity : BaseActivity<X5DemoWebModel, ActivityX5DemoSetBinding>() {

    override fun layoutId(): Int {
        return R.layout.activity_x5_demo_set
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.actionBarType(ActionBarEnum.ACTION_NAVIGATION)
        super.titleValue("Demo")
        super.initView(savedInstanceState)
        mDatabind.setClick(DemoSetClick())
        // The label comes from the cached environment each time the view is set up.
        mDatabind.setEnvDes(ConfigCacheUtil.instance.env.des)
    }

    inner class DemoSetClick {

        /**
         * The environment is stored before the restart, and the label is read back from the cache
         * after setEnv rather than taken from the argument; the other three switches differ only
         * in the Env value.
         */
        fun switchToDev() {
            val env = ConfigCacheUtil.instance
            env.setEnv(Env.DEV)
            mDatabind.setEnvDes(env.env.des)
            AppManager.instance.restartApp()
        }

        fun switchToPre() {
            val env = ConfigCacheUtil.instance
            env.setEnv(Env.PRE)
            mDatabind.setEnvDes(env.env.des)
            AppManager.instance.restartApp()
        }

        fun switchToRelease() {
            val env = ConfigCacheUtil.instance
            env.setEnv(Env.RELEASE)
            mDatabind.setEnvDes(env.env.des)
            AppManager.instance.restartApp()
        }

        fun switchToTest() {
            val env = ConfigCacheUtil.instance
            env.setEnv(Env.TEST)
            mDatabind.setEnvDes(env.env.des)
            AppManager.instance.restartApp()
        }

        fun openWebDemo() {
            val activity: Activity = this@X5WebDemoSetActivity
            // The empty pairs array adds no extras, so the demo page falls back to its bundled
            // asset URL.
            val pairs = arrayOf<Pair<String, Any?>>()
            val intent = Intent(activity, X5WebDemoActivity::class.java)
            ActivityLauncher.fillIntentExtras(intent, *pairs)
            activity.startActivity(intent)
        }
        fun openTabUrlsSet() {
            val activity: Activity = this@X5WebDemoSetActivity
            val pairs = arrayOf<Pair<String, Any?>>()
            // Opens the tab URL settings screen with no extras, through the same empty-pairs path
            // as openWebDemo.
            val intent = Intent(activity, X5DemoTabUrlsSetActivity::class.java)
            ActivityLauncher.fillIntentExtras(intent, *pairs)
            activity.startActivity(intent)
        }

    }
}
