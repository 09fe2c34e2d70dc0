/*
 * Shows a dialog pinned to the top center of the screen on a dark background, without dimming what
 * lies behind it. onCreateView sets up the window, allows cancelling and sizes the window to the
 * layout params of the inflated root. Once the view exists, onViewCreated records through
 * ConfigCacheUtil.setPushAnim(true) that the animation was shown. A tap anywhere on the content
 * closes the dialog.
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
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.databinding.DialogNotificationAnimBinding

import unnamed.BaseView
import unnamed.FragmentViewBindingDelegate

class NotificationAnimDialog : DialogFragment(),
    BaseView {

    private val binding by FragmentViewBindingDelegate(DialogNotificationAnimBinding::class.java, this)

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
    ): View {
        val window = dialog?.window
        // Without a container, the window's content frame becomes the parent for inflation, so the
        // root gets layout params from its XML attributes.
        val build = container ?: window?.findViewById<ViewGroup>(android.R.id.content)
        //不让dialog背后变暗
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // The two gravity bits are OR-ed together, so the window sits at the top edge and is
        // centered across the width.
        window?.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
        window?.setBackgroundDrawableResource(R.color.black_dd)
        //允许取消
        setCancelable(true)
        val view = inflater.inflate(R.layout.dialog_notification_anim, build, false)
        val layoutParams = view.layoutParams
        // The window takes the width and height declared on the layout root.
        window?.setLayout(layoutParams.width, layoutParams.height)
        return view
    }

    /**
     * 创建完成
     */
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is set every time the view is created, so a recreated dialog sets it again.
        ConfigCacheUtil.setPushAnim(true)
        view.setOnClickListener { dismiss() }
    }
}
