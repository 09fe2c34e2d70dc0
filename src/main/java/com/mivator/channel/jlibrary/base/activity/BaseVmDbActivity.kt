/*
 * Base activity that turns layoutId() into a data binding and finds its ViewModel class in the
 * subclass's generic parameters via getVmClazz. It connects that ViewModel's loading events to the
 * abstract showLoading and dismissLoading. Each onCreate step relies on the one before it, so
 * mViewModel can be used from initView onwards. It also registers the app-wide foreground tracker
 * before super.onCreate, and offers helpers that pad a view by the status bar height.
 */
package com.mivator.channel.jlibrary.base.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.mivator.channel.jlibrary.databinding.BaseViewModel
import com.mivator.channel.jlibrary.ext.getVmClazz
import com.mivator.channel.jlibrary.ext.inflateBinding
import com.mivator.channel.jlibrary.ext.lifecycle.KtxAppLifeObserver

/**
 * ViewModel + DataBinding 的 Activity 基类。
 * onCreate 顺序：initDataBind（设置内容视图）→ 创建 mViewModel → initView → createObserver → initData
 */
abstract class BaseVmDbActivity<VM : BaseViewModel, DB : ViewDataBinding> : AppCompatActivity() {

    /**
     * lateinit: reading it before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: VM

    /**
     * Stays unassigned when layoutId() returns -1, so reading it then throws.
     */
    lateinit var mDatabind: DB

    /** 页面布局，-1 表示没有内容布局 */
    abstract fun layoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    /** 创建 LiveData 观察者 */
    abstract fun createObserver()

    abstract fun showLoading(message: String = "请求网络中...")

    abstract fun dismissLoading()

    /** 在 initView 之后执行，用于首次加载数据 */
    open fun initData() {}

    /** 状态栏是否保持浅色（false 时由子类设为深色字体） */
    open fun isActionStatusLight(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // 前后台状态从第一个页面开始统计
        KtxAppLifeObserver.register(application)
        super.onCreate(savedInstanceState)
        // With a null result no content view is set here.
        initDataBind()?.let { setContentView(it) }
        mViewModel = createViewModel()
        addLoadingObserve(mViewModel)
        initView(savedInstanceState)
        createObserver()
        initData()
    }

    /**
     * 加载数据绑定布局并返回要设为内容的视图；返回 null 时不设置内容视图
     */
    open fun initDataBind(): View? {
        if (layoutId() == -1) return null
        // Inflated against the content frame but not attached, so the root gets that parent's
        // layout params; setContentView then adds it.
        mDatabind = inflateBinding(layoutInflater, parentView(), false)
        return mDatabind.root
    }

    /** 内容视图的父布局（android.R.id.content） */
    fun parentView(): ViewGroup? = window.decorView.findViewById(android.R.id.content)

    /**
     * ViewModelProvider keys the instance by class, so the same model comes back for this activity
     * after a configuration change.
     */
    private fun createViewModel(): VM = ViewModelProvider(this).get(getVmClazz<VM>(this))

    /**
     * 让这些 ViewModel 请求时的加载框显示在本页面
     */
    fun addLoadingObserve(vararg viewModels: BaseViewModel) {
        // Observers stop with this activity's lifecycle, and because these are EventLiveData, a
        // recreated activity does not replay an old show or dismiss.
        viewModels.forEach { viewModel ->
            viewModel.loadingChange.showDialog.observe(this) { showLoading(it) }
            viewModel.loadingChange.dismissDialog.observe(this) { dismissLoading() }
        }
    }

    /**
     * 状态栏占位：该视图的顶部内边距设为状态栏高度
     */
    fun View.autoStatusSize() {
        setPadding(paddingLeft, statusBarHeight(), paddingRight, paddingBottom)
    }

    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    private fun statusBarHeight(): Int {
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        // Pads by 0 when the platform has no such dimension.
        return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    }
}
