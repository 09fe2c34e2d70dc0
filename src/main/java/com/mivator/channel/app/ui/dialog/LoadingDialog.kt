/*
 * Shows a centered progress dialog with a text message that does not dim the screen behind it.
 * onCreate removes the title bar. onCreateView sets up the dialog window, picks one of two layouts
 * from a config value and sizes the window to the inflated root. onViewCreated then writes the
 * constructor text into the message view. setMessage can change that text later, but only while
 * the view exists.
 */
package com.mivator.channel.app.ui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment

import com.mivator.channel.app.R
import com.mivator.channel.app.databinding.LayoutLoadingBinding

import unnamed.AppConfig
import unnamed.FragmentViewBindingDelegate

class LoadingDialog @JvmOverloads constructor(private val loadingText: String = "加载中") :
    DialogFragment() {

    /**
     * When fragmentManager is null, the dialog was never added or is already detached, so the call
     * does nothing instead of reaching super.dismiss.
     */
    override fun dismiss() {
        if (fragmentManager != null) {
            super.dismiss()
        }
    }

    val binding by FragmentViewBindingDelegate(LayoutLoadingBinding::class.java, this)

    /**
     * 创建
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    /**
     * 创建view
     */

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val window = dialog!!.window
        // The parent is passed to inflate only so the root's layout params are built from the XML;
        // the view is not attached to it.
        val build = container ?: window!!.findViewById<ViewGroup>(android.R.id.content)
        //不让dialog背后变暗
        window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.setGravity(Gravity.CENTER)
        window.setBackgroundDrawableResource(R.color.transparent)
        val view = inflater.inflate(
            if (AppConfig.instance.config_test_cunkuanfangshi == "20200000006") {
                R.layout.layout_loading
            } else {
                R.layout.layout_loading_teacat
            }, build, false
        )
        // These params hold the root's declared width and height, and the window takes the same
        // size.
        val layoutParams = view.layoutParams
        window.setLayout(layoutParams.width, layoutParams.height)
        return view
    }

    /**
     * 创建完成
     */
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setMessage(loadingText)
    }

    /**
     * binding only works between view creation and view destruction, so callers must not use this
     * before onViewCreated or after the view is gone.
     */
    fun setMessage(message: String) {
        binding.tvMessage.text = message
    }
}
