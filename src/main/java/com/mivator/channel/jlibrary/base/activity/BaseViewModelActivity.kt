/*
 * Sets up an activity's content view in onCreate: initView asks inflateContentView for a view
 * inflated from getLayoutId against the window's content container, optionally attaches data
 * binding, pads it below the status bar unless the window is fullscreen, and installs it.
 * Subclasses pick the behaviour by overriding getLayoutId and useDataBinding. The binding created
 * here is released in onDestroy.
 */
package com.mivator.channel.jlibrary.base.activity

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BaseViewModelActivity<T : ViewDataBinding> : AppCompatActivity() {

    @JvmField
    var contentView: View? = null
    @JvmField
    var binding: T? = null

    @LayoutRes
    open fun getLayoutId(): Int = -1

    open fun useDataBinding(): Boolean = false

    open fun autoStatusSize(view: View) {
        view.setPadding(0, getNotifyBarHeight(this), 0, 0)
    }

    fun adjustForStatusBar(window: Window) {
        // Masking with FLAG_FULLSCREEN tests only that bit, so the padding is applied whenever the
        // window is not fullscreen.
        if ((window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN) != WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            val statusBarHeight = getNotifyBarHeight(this)
            contentView?.setPadding(0, statusBarHeight, 0, 0)
        }
    }

    open fun inflateContentView(parentView: ViewGroup): View? {
        // -1 means no layout; the method then returns null and initView skips setContentView.
        return if (getLayoutId() != -1) {
            // Inflating against the parent with attachToRoot false gives the view the container's
            // layout params without adding it, so setContentView can reuse them.
            val inflatedView = layoutInflater.inflate(getLayoutId(), parentView, false)
            if (useDataBinding()) {
                // Left null when useDataBinding is false, so unbind in onDestroy is skipped.
                binding = DataBindingUtil.bind(inflatedView)
            }
            inflatedView
        } else {
            null
        }
    }

    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    open fun getNotifyBarHeight(context: Context): Int {
        // A resourceId of 0 means the system dimension was not found, and the height falls back to
        // 0, giving no padding.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    fun initView() {
        val rootView = window.decorView as ViewGroup
        val contentContainer = rootView.findViewById<ViewGroup>(android.R.id.content)
        contentView = inflateContentView(contentContainer)

        contentView?.let { view ->
            adjustForStatusBar(window) // Adjust for status bar height
            setContentView(view, view.layoutParams) // Set the content view
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    public override fun onDestroy() {
        binding?.unbind()
        super.onDestroy()
    }
}
