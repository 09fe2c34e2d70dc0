/*
 * Sets up the application process at start. onCreate runs startup, log-file and event-bus
 * registration, then initComponents. In the main process, initComponents configures screen
 * adaptation, SDK and download setup, LoadSir state pages, crash handling, tip styling and the
 * default pull-to-refresh header and footer. The companion's two factory functions are handed to
 * SmartRefreshLayout as method references. The remaining overrides forward to the BaseView and
 * ChannelNameProvider implementations.
 */
package com.mivator.channel.app.app

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import cat.ereza.customactivityoncrash.config.CaocConfig
import com.alvono.aar.application.Options
import com.mivator.channel.app.R
import com.mivator.channel.app.ui.activity.basic.ErrorActivity
import com.mivator.channel.app.ui.activity.basic.LauncherActivity
import com.mivator.channel.app.widget.loadCallBack.EmptyCallback
import com.mivator.channel.app.widget.loadCallBack.ErrorCallback
import com.mivator.channel.app.widget.loadCallBack.HomeDefCallback
import com.mivator.channel.app.widget.loadCallBack.LoadingCallback
import com.mivator.channel.app.widget.loadCallBack.NoNetCallback
import com.mivator.channel.app.widget.loadCallBack.NoPermissionCallback
import com.mivator.channel.app.widget.preference.ClassicsFooter
import com.mivator.channel.app.widget.preference.ClassicsHeader
import com.mivator.channel.jlibrary.base.app.BaseApplication
import com.kingja.loadsir.callback.SuccessCallback
import com.kingja.loadsir.core.LoadSir
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import me.jessyan.autosize.AutoSize
import unnamed.AppStartup
import unnamed.BaseView
import unnamed.ChannelNameProvider
import unnamed.LogFileManager
import unnamed.ProcessUtil
import unnamed.SdkInit
import unnamed.TipsConfig
import unnamed.TipsManager
import unnamed.DensityUtil

/**
 * Abstract, so a subclass is what gets instantiated; it inherits the whole onCreate sequence
 * below.
 */
abstract class AppApplication : BaseApplication() , BaseView, ChannelNameProvider{

    companion object {

        /**
         * 创建头布局
         */
        @JvmStatic
        fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader {
            // Every header gets the shared loading drawable and hides the last-refresh time.
            return ClassicsHeader(context).apply {
                this.setLoadingDrawable(R.drawable.ic_refresh_loading_logo)
                this.setEnableLastTime(false)
            }
        }

        /**
         * 创建脚布局
         */
        @JvmStatic
        fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter {
            // The footer uses the same loading drawable as the header.
            return ClassicsFooter(context).apply {
                this.setLoadingDrawable(R.drawable.ic_refresh_loading_logo)
            }
        }
    }

    override fun onCreate() {
        // Called first so whatever BaseApplication sets up in onCreate is in place before the
        // calls below.
        super.onCreate()
        AppStartup.initialize(this)
        LogFileManager.init(this , "channelApp")
        liveEventBusRegister()
        initComponents()
    }

    override fun onTerminate() {
        showLog("AppApplication onTerminate")
        super.onTerminate()
    }

    @SuppressLint("CheckResult")
    fun initLoadSirAndCrashConfig() {
        // 加载状态页
        LoadSir.beginBuilder()
                .addCallback(LoadingCallback())
                .addCallback(ErrorCallback())
                .addCallback(EmptyCallback())
                .addCallback(NoNetCallback())
                .addCallback(HomeDefCallback())
                .addCallback(NoPermissionCallback())
                .setDefaultCallback(SuccessCallback::class.java)
                .commit()
        // 异常捕获页
        CaocConfig.Builder
                .create()
                .apply {
                    // The builder calls use customactivityoncrash's names; the restart target and
                    // the error screen are set below.
                    backgroundMode(0)
                    // The crash screen shows error details and has no restart button, activity
                    // tracking is on, and the minimum gap between crashes is 2000 ms, i.e. two
                    // seconds.
                    enabled(true)
                    showErrorDetails(true)
                    showRestartButton(false)
                    logErrorOnRestart(false)
                    trackActivities(true)
                    minTimeBetweenCrashesMs(2000)
                    restartActivity(LauncherActivity::class.java) //重启后跳转页
                    errorActivity(ErrorActivity::class.java) //自定义错误界面
                    // This apply() is the builder's own method, called inside Kotlin's apply
                    // block; the crash config takes effect when this line runs.
                    apply()
                }
        // Tip text size and paddings are given in dp and converted to pixels with DensityUtil. The
        // y offset of -30 is passed unconverted. The built config is registered with TipsManager.
        val builder = TipsConfig.builder()
        builder.setYOffset((-30))
        builder.setTextSize(DensityUtil.dpToPx(this, 18))
        builder.setTextColor(Color.parseColor("#99999999"))
        builder.setShowIcon(false)
        builder.setPaddingLeft(DensityUtil.dpToPx(this, 50))
        builder.setPaddingRight(DensityUtil.dpToPx(this, 100))
        builder.setTextGravity(Paint.Align.CENTER)
        TipsManager.setConfig(builder.build())
    }


    fun initComponents(){
        // Any process other than the main one returns here, so none of the setup below runs there.
        if (!ProcessUtil.isMainProcess()) return
        AutoSize.checkAndInit(this)
        SdkInit.init(this)
        this.fileDownLoaderInit()
        initLoadSirAndCrashConfig()
        Options.init(this)
        // 设置默认刷新头和脚
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(::createRefreshHeader)
        SmartRefreshLayout.setDefaultRefreshFooterCreator(::createRefreshFooter)
    }


    override fun showLog(msg: String) {
        // super<BaseView> selects the interface's implementation explicitly. The toast methods and
        // getChannelName follow the same pattern.
        super<BaseView>.showLog(msg)
    }


    override fun showToast(msg: String, duration: Long) {
        super<BaseView>.showToast(msg, duration)
    }


    override fun showCenterToast(msg: String, duration: Long) {
        super<BaseView>.showCenterToast(msg, duration)
    }

    override fun getChannelName(): String {
        return super<ChannelNameProvider>.getChannelName()
    }

}
