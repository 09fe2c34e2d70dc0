/*
 * Base fragment that inflates a data binding from layoutId(), finds its ViewModel class through
 * getVmClazz, and ties bound LiveData and loading events to the view lifecycle rather than the
 * fragment's. isFirst allows one lazyLoadData and one network-state registration per view
 * instance. onViewCreated resets it, so a view rebuilt after leaving the back stack loads again on
 * its next resume. onVisible is open, so a subclass can call it from other visibility hooks.
 */
package com.mivator.channel.jlibrary.base.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.mivator.channel.jlibrary.databinding.BaseViewModel
import com.mivator.channel.jlibrary.ext.getVmClazz
import com.mivator.channel.jlibrary.ext.inflateBinding
import com.mivator.channel.jlibrary.network.manager.NetworkStateManager
import unnamed.NetworkState

/**
 * ViewModel + DataBinding 的 Fragment 基类。
 * onViewCreated：创建 mViewModel → initView → createObserver → initData；
 * 第一次可见（onResume 时处于 STARTED）才调用 lazyLoadData，之后网络状态变化回调 onNetworkStateChanged
 */
abstract class BaseVmDbFragment<VM : BaseViewModel, DB : ViewDataBinding> : Fragment() {

    open lateinit var mViewModel: VM

    lateinit var mDatabind: DB

    /** 是否还未可见过（未执行过 lazyLoadData） */
    private var isFirst: Boolean = true

    /** 页面布局，-1 表示没有内容布局 */
    abstract fun layoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    /** 第一次可见时加载数据 */
    abstract fun lazyLoadData()

    /** 创建 LiveData 观察者 */
    abstract fun createObserver()

    abstract fun showLoading(message: String = "请求网络中...")

    abstract fun dismissLoading()

    /** 在 initView 之后执行 */
    open fun initData() {}

    /** 网络连接状态变化（第一次可见之后） */
    open fun onNetworkStateChanged(netState: NetworkState) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Not attached here; the fragment manager adds the returned root to container.
        mDatabind = inflateBinding(inflater, container, false)
        return mDatabind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 布局里绑定的 LiveData（如数据页的当前门店）随页面视图的生命周期观察
        mDatabind.lifecycleOwner = viewLifecycleOwner
        isFirst = true
        // The ViewModel store belongs to the fragment, not its view, so a rebuilt view gets the
        // same model instance back.
        mViewModel = createViewModel()
        addLoadingObserve(mViewModel)
        initView(savedInstanceState)
        createObserver()
        initData()
    }

    override fun onResume() {
        super.onResume()
        onVisible()
    }

    /**
     * 页面可见：第一次可见时加载数据并开始监听网络状态
     */
    open fun onVisible() {
        // Called from onResume, where the fragment's lifecycle still reads STARTED, because it
        // moves to RESUMED only after onResume returns; so the check passes there.
        if (lifecycle.currentState == Lifecycle.State.STARTED && isFirst) {
            isFirst = false
            lazyLoadData()
            NetworkStateManager.instance.stateLiveData.observeInFragment(this) {
                onNetworkStateChanged(it)
            }
        }
    }

    /** 内容视图的父布局（宿主 Activity 的 android.R.id.content） */
    fun parentView(): ViewGroup? = activity?.window?.decorView?.findViewById(android.R.id.content)

    /**
     * Scoped to this fragment through ViewModelProvider(this); models shared with the activity
     * need a different provider.
     */
    private fun createViewModel(): VM = ViewModelProvider(this).get(getVmClazz<VM>(this))

    /**
     * 让这些 ViewModel 请求时的加载框显示在本页面
     */
    fun addLoadingObserve(vararg viewModels: BaseViewModel) {
        // Uses viewLifecycleOwner, so it may only run while a view exists; calling it before
        // onCreateView returns throws IllegalStateException.
        viewModels.forEach { viewModel ->
            viewModel.loadingChange.showDialog.observe(viewLifecycleOwner) { showLoading(it) }
            viewModel.loadingChange.dismissDialog.observe(viewLifecycleOwner) { dismissLoading() }
        }
    }

    /**
     * 为状态栏留出空间：顶部内边距设为状态栏高度
     */
    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    fun autoStatusSize(view: View) {
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        // Pads by 0 when the platform has no such dimension.
        val height = if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
        view.setPadding(view.paddingLeft, height, view.paddingRight, view.paddingBottom)
    }
}
