/*
 * Wraps each screen's data-bound content inside an inflated title layout, places that content
 * below the toolbar and sets up the toolbar by action bar type when initView runs. Subclasses set
 * the type and title through actionBarType and titleValue, which initToolbar reads only when it
 * runs, so later calls do not change the toolbar. Loading calls go to LoadingDialog and log or
 * toast calls to the BaseView defaults, with logs also posted on an event bus in debug mode. An
 * inner callback handles title actions for debug entry and navigation.
 */
package com.mivator.channel.app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.ViewDataBinding
import com.mivator.channel.app.R
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.data.emums.ActionBarEnum
import com.mivator.channel.app.databinding.LayoutTitleBinding
import com.mivator.channel.app.env.Env
import com.mivator.channel.app.ui.activity.x5.X5WebDemoActivity
import com.mivator.channel.app.utils.NavigationUtil
import com.mivator.channel.jlibrary.base.fragment.BaseVmDbFragment
import com.mivator.channel.jlibrary.databinding.BaseViewModel
import com.mivator.channel.jlibrary.ext.inflateBinding
import com.jeremyliao.liveeventbus.LiveEventBus
import com.kingja.loadsir.core.LoadService
import java.util.concurrent.ScheduledThreadPoolExecutor
import org.jetbrains.anko.startActivity
import unnamed.BaseView
import unnamed.ChannelSession
import unnamed.LoadingDialog
import unnamed.LogUtil
import unnamed.TitleActionHandler

abstract class BaseFragment<VM : BaseViewModel, DB : ViewDataBinding> :
    BaseVmDbFragment<VM, DB>(), BaseView {

    lateinit var layoutTitleBinding: LayoutTitleBinding
    lateinit var loadsir: LoadService<Any>
    private var title: String = ""

    /**
     * Defaults to ACTION_UNABLE, which hides the toolbar but still applies autoStatusSize to the
     * toolbar root.
     */
    private var actionBarType: ActionBarEnum = ActionBarEnum.ACTION_UNABLE

    private var executorService: ScheduledThreadPoolExecutor? = null
    private var executorServiceSingle: ScheduledThreadPoolExecutor? = null

    /**
     * Returns a color resource id, and -1 keeps the layout's own toolbar background; any other
     * value goes to ContextCompat.getColor, so it must name a valid color resource.
     */
    open fun titleBackground(): Int {
        return -1
    }

    open fun isScreenLightAll(): Boolean {
        return true
    }

    /**
     * #desc Set Action Bar Type of Fragment
     * @param type Action bar type to change
     */
    fun actionBarType(type: ActionBarEnum = ActionBarEnum.ACTION_NAVIGATION) {
        this.actionBarType = type
    }

    private fun initToolbar() {

        val evaluated = titleBackground()

        if (evaluated != -1) layoutTitleBinding.layoutToolbar.setBackgroundColor(ContextCompat.getColor(requireContext(), evaluated))

        // ACTION_WINDOW_FULL hides the toolbar and is the only case that skips autoStatusSize;
        // ACTION_NAVIGATION also shows the back arrow, which finishes the hosting activity.
        when(actionBarType) {
            ActionBarEnum.ACTION_WINDOW_FULL -> {
                layoutTitleBinding.layoutToolbar.visibility = View.GONE
            }
            ActionBarEnum.ACTION_UNABLE -> {
                autoStatusSize(layoutTitleBinding.layoutToolbarRoot)
                layoutTitleBinding.layoutToolbar.visibility = View.GONE
            }
            ActionBarEnum.ACTION_TITLE -> {
                autoStatusSize(layoutTitleBinding.layoutToolbarRoot)
                layoutTitleBinding.tvTitle.text = title
            }
            ActionBarEnum.ACTION_NAVIGATION -> {
                autoStatusSize(layoutTitleBinding.layoutToolbarRoot)
                layoutTitleBinding.tvTitle.text = title
                layoutTitleBinding.ivBack.run {
                    this.visibility = View.VISIBLE

                    this.setOnClickListener {
                        requireActivity().finish()
                    }
                }
            }
            else -> {
            }
        }
    }

    open fun isShapedScreenAdaptation(): Boolean {
        return true
    }

    fun titleValue(title: String = "") {
        this.title = title
    }

    override fun lazyLoadData() {}

    override fun createObserver() {
    }

    override fun dismissLoading() {
        LoadingDialog.dismiss(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        initToolbar()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The title layout is inflated without attaching, and its root is returned as the
        // fragment's whole view, so the content layout ends up nested inside it.
        this.layoutTitleBinding = LayoutTitleBinding.inflate(layoutInflater, parentView(), false)

        val root = this.layoutTitleBinding.root

        // A layoutId of -1 means no content layout, and the fragment then shows only the title
        // layout.
        if (layoutId() != -1) {

            // Inflated with the title root as parent but not attached, so its layout params come
            // from that parent; the cast to RelativeLayout.LayoutParams below relies on that root
            // being a RelativeLayout.
            mDatabind = inflateBinding(
                layoutInflater, layoutTitleBinding.root, false
            )

            mDatabind.root.run {
                // Place the content below the toolbar
                (layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.BELOW, R.id.layout_toolbar)

                // Moves fitsSystemWindows from the content to the outer root, so window insets are
                // applied at the outer level above the toolbar rather than inside the content
                // placed below it.
                if (ViewCompat.getFitsSystemWindows(this)) {
                    fitsSystemWindows = false
                    root.fitsSystemWindows = true
                }
            }

            root.addView(mDatabind.root)
        }

        return root
    }

    override fun showLogOnly(logOnly: String) {
        super<BaseView>.showLogOnly(logOnly)
    }

    override fun showErrLog(msg: String) {
        super<BaseView>.showErrLog(msg)
    }

    /**
     * #desc Show log
     */
    override fun showLog(msg: String) {
        super<BaseView>.showLog(msg)

        // In debug mode the message is also posted under the EVENT_DEBUG_LOG key, so any observer
        // of that key receives it as well as the default log.
        if(ChannelSession.isDebugMode()) LiveEventBus.get("EVENT_DEBUG_LOG", String::class.java).post(msg)
    }

    override fun showToast(msg: String, time: Long) {
        super<BaseView>.showToast(msg, time)
    }

    override fun showCenterToast(msg: String, time: Long) {
        super<BaseView>.showCenterToast(msg, time)
    }

    /**
     * #desc Show Loading with message
     */
    override fun showLoading(message: String) {
        LoadingDialog.show(this, message)
    }

    open inner class FragmentCallback: TitleActionHandler {
        override fun handleDebugEntry(): Boolean {
            // Returns true only in DEV or TEST, where it opens the web demo with the configured
            // URL, which may be null; otherwise it flips LogUtil logging on or off and returns
            // false.
            if(ConfigCacheUtil.env == Env.DEV || ConfigCacheUtil.env == Env.TEST) {
                activity?.startActivity<X5WebDemoActivity>("url" to ConfigCacheUtil.x5DemoUrl?.customUrl)
            } else {
                LogUtil.isLogEnabled = !LogUtil.isLogEnabled
                return false
            }

            return true
        }

        override fun navigateByType(type: Int) {
            // Type 1 navigates backward and 2 forward; any other value does nothing.
            when(type) {
                1 -> NavigationUtil.navigateBackward(requireActivity())
                2 -> NavigationUtil.navigateForward(requireActivity())
                else -> {

                }
            }
        }
    }
}
