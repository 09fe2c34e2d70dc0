/*
 * Provides an abstract activity base that places the subclass layout under an inflated title bar,
 * then configures that bar, window flags, the status bar, push-message display and a watermark.
 * initDataBind must run before initView, because initView reaches initToolbar, which reads the
 * title binding that only initDataBind assigns. initToolbar reads actionBarType and title when it
 * runs, so values set later only change the title through titleValue. The watermark view created
 * in initView is released in onDestroy, while loading and log calls are forwarded to LoadingDialog
 * and ChannelSession.
 */
package com.mivator.channel.app.ui.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.databinding.ViewDataBinding
import com.mivator.channel.app.R
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.data.emums.ActionBarEnum
import com.mivator.channel.app.data.model.PushMsgEventModel
import com.mivator.channel.app.databinding.LayoutTitleBinding
import com.mivator.channel.jlibrary.base.activity.BaseVmDbActivity
import com.mivator.channel.jlibrary.databinding.BaseViewModel
import com.mivator.channel.jlibrary.ext.inflateBinding
import com.mivator.channel.jlibrary.ext.lifecycle.KtxAppLifeObserver
import com.jeremyliao.liveeventbus.LiveEventBus
import com.kingja.loadsir.core.LoadService
import me.aurelion.x.ui.view.watermark.WaterMarkView
import unnamed.AppManager
import unnamed.BaseView
import unnamed.ChannelSession
import unnamed.LoadingDialog
import unnamed.PlatformHelperProvider
import unnamed.PushMessageHelper
import unnamed.StatusBarHelper
import unnamed.WaterMarkHelper

abstract class BaseActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmDbActivity<VM, DB>(),
    BaseView {

    /**
     * Assigned only in initDataBind; rightMenu, titleValue and initToolbar read it, so calling
     * them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var layoutTitleBinding: LayoutTitleBinding

    lateinit var loadsir: LoadService<Any>

    private lateinit var mWmv: WaterMarkView

    /**
     * With this default, initToolbar hides c unless a subclass calls actionBarType first.
     */
    private var actionBarType = ActionBarEnum.ACTION_WINDOW_FULL

    private var title = ""

    /**
     * 顶部标题栏背景
     */
    open fun titleBackground(): Int = -1

    /**
     * 顶部title类型
     */
    fun actionBarType(type: ActionBarEnum = ActionBarEnum.ACTION_NAVIGATION) {
        actionBarType = type
    }

    /**
     * 右侧菜单文字
     */
    fun rightMenu(title: String = "") {
        // An empty title leaves e untouched, so a menu shown earlier is not hidden by passing an
        // empty string.
        if (title.isNotEmpty()) {
            layoutTitleBinding.e.apply {
                text = title
                visibility = View.VISIBLE
                setOnClickListener {
                    rightMenuClick()
                }
            }
        }
    }

    /**
     * 右侧菜单事件（通过rightMenu设置右侧菜单后可重写此方法）
     */
    open fun rightMenuClick() {

    }

    /**
     *  初始化标题栏
     */
    private fun initToolbar() {
        //设置背景颜色
        val titleBackground = titleBackground()
        // -1 means keep the layout's own background; any other value is passed to getColor as a
        // color resource id.
        if (titleBackground != -1) {
            layoutTitleBinding.c.setBackgroundColor(
                resources.getColor(
                    titleBackground
                )
            )
        }

        when (actionBarType) {
            //全屏无标题
            ActionBarEnum.ACTION_WINDOW_FULL -> {
                layoutTitleBinding.c.visibility = View.GONE
            }
            //状态栏占位
            ActionBarEnum.ACTION_UNABLE -> {
                layoutTitleBinding.d.autoStatusSize()
                layoutTitleBinding.c.visibility = View.GONE
            }
            //只显示标题
            ActionBarEnum.ACTION_TITLE -> {
                layoutTitleBinding.d.autoStatusSize()
                layoutTitleBinding.f.text = title
            }
            //显示返回键跟标题
            ActionBarEnum.ACTION_NAVIGATION -> {
                layoutTitleBinding.d.autoStatusSize()
                layoutTitleBinding.f.text = title
                layoutTitleBinding.b.visibility = View.VISIBLE
                layoutTitleBinding.b.setOnClickListener {
                    leftBackClick()
                }
            }
            else -> {
            }
        }
    }

    /**
     * 左侧返回点击事件 可重写
     */
    open fun leftBackClick() {
        finish()
    }

    /**
     * 设置标题
     */
    fun titleValue(title: String = "") {
        this.title = title
        // Writing f directly lets a title set after initToolbar show at once, while the stored
        // field covers calls made before it runs.
        layoutTitleBinding.f?.text = title
    }

    open fun isShapedScreenAdaptation(): Boolean {
        return true
    }

    open fun isScreenLightAll(): Boolean {
        return false
    }

    override fun isActionStatusLight(): Boolean {
        return false
    }


    override fun initView(savedInstanceState: Bundle?) {
        //自定义toolbar
        initToolbar()
        //获取刘海屏信息
        if (isShapedScreenAdaptation()) {
            PlatformHelperProvider.getInstance().onAttach(this)
        }

        //保持屏幕常亮
        if (isScreenLightAll()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        //透明化状态栏
        StatusBarHelper.translucentStatusBar(this)
        if (!isActionStatusLight()) {
            StatusBarHelper.setStatusBarDarkMode(this)
        }
        //监听推送消息的接收
        LiveEventBus.get<PushMsgEventModel>("EVENT_PUSH_MSG").observe(this) {
            if (KtxAppLifeObserver.isForeground.value) {
                val topActivity = AppManager.instance.topActivity
                // Matching classes means only the activity whose class equals the top activity's
                // class shows the message, not every activity still in the stack.
                if (this::class.java == topActivity?.javaClass) {
                    //确保在当前的topActivity上
                    PushMessageHelper.showPushMessage(this, it.msgModel)
                }
            }
        }

        //水印
        mWmv = WaterMarkHelper.getView(this)
        // The 0.2 alpha keeps the content beneath readable.
        mWmv.alpha = 0.2f
        val rootView = findViewById<ViewGroup>(Window.ID_ANDROID_CONTENT)
        // Added to the content root after the inflated layout, so it is drawn after that layout.
        rootView.addView(mWmv)
        // When no user info is cached, empty strings are passed for the name and the employee
        // code.
        WaterMarkHelper.setData(
            ConfigCacheUtil.getUserInfo()?.emp?.name ?: "",
            "",
            "",
            ConfigCacheUtil.getUserInfo()?.emp?.empCode ?: ""
        )
    }

    /**
     * 将布局添加到titleView下 不加载loadSir
     */
    override fun initDataBind(): View? {
        //获取父布局的view
        layoutTitleBinding = LayoutTitleBinding.inflate(layoutInflater, parentView(), false)
        val titleView = layoutTitleBinding.root

        // When layoutId() returns -1, no child binding is inflated and the title view is returned
        // alone.
        if (layoutId() != -1) {
            //子布局
            mDatabind = inflateBinding(layoutInflater, layoutTitleBinding.root, false)
            val childView = mDatabind.root

            //设置params相对于titleView的位置
            val rlParams = childView.layoutParams as RelativeLayout.LayoutParams
            // Without this rule the child would sit at the top of the title root and overlap the
            // toolbar.
            rlParams.addRule(
                RelativeLayout.BELOW,
                R.id.layout_toolbar
            )
            //某些子布局 设置根布局项目设置fitsSystemWindows 此时导致fitsSystemWindows不响应false问题
            if (ViewCompat.getFitsSystemWindows(childView)) {
                // The flag moves from the child to the outer title view, so system-window insets
                // are applied once at the top instead of inside the child below the bar.
                childView.fitsSystemWindows = false
                titleView.fitsSystemWindows = true
            }

            titleView.addView(childView)
        }

        return titleView
    }

    override fun showLoading(message: String) {
        LoadingDialog.showLoadingExt(this, message)
    }

    override fun dismissLoading() {
        LoadingDialog.dismissLoadingExt(this)
    }

    override fun showLog(msg: String) {
        // The BaseView default runs first, then ChannelSession.onLog is called.
        super<BaseView>.showLog(msg)
        ChannelSession.onLog()
    }

    override fun createObserver() {
    }

    override fun onDestroy() {
        // Called before super.onDestroy; mWmv is only set in initView, so this expects initView to
        // have run.
        mWmv.onDestroy()
        super.onDestroy()
    }
}
