/*
 * Shows a push message as a banner at the top of the screen that does not block touches outside
 * its window. The message model is stored as JSON in the fragment arguments and parsed lazily on
 * first use. onViewCreated fills in the title and content, sets up to three action buttons from
 * the model's target event, and sends a banner tap to PushDispatchUtil with the event's target
 * page. A touch listener turns a vertical drag of more than 100 pixels into a dismiss. dismiss
 * also cancels every task on the shared scheduled thread pool.
 */
package com.mivator.channel.app.ui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.google.gson.GsonBuilder

import com.mivator.channel.app.R
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.data.model.JPushMsgModel
import com.mivator.channel.app.data.model.PushEventModelTargetItem
import com.mivator.channel.app.databinding.DialogNotificationBinding
import com.mivator.channel.app.jpush.PushDispatchUtil
import com.mivator.channel.app.utils.SensorUtil
import com.mivator.channel.app.utils.common.ScheduledThreadPoolUtil

import unnamed.BaseView
import unnamed.ClickUtil
import unnamed.FragmentViewBindingDelegate

class NotificationDialog() : DialogFragment(),
    BaseView {

    /** The message is kept in the arguments, so the system can build the banner again on restore. */
    constructor(model: JPushMsgModel) : this() {
        // serializeNulls writes null fields out as explicit JSON nulls; ConfigCacheUtil.gson reads
        // the string back later.
        arguments = Bundle().apply { putString(ARG_MODEL, GsonBuilder().serializeNulls().create().toJson(model)) }
    }

    private val model: JPushMsgModel by lazy {
        // The first access happens in onViewCreated. If the dialog was built with the no-argument
        // constructor and no arguments were set, requireArguments throws.
        ConfigCacheUtil.gson.fromJson(requireArguments().getString(ARG_MODEL), JPushMsgModel::class.java)
    }

    /**
     * dragging is true from ACTION_DOWN until ACTION_UP, and while it is set the listener's click
     * path is skipped.
     */
    private var dragging = false
    private var touchStartY: Float = 0.toFloat()
    /**
     * This is the time in milliseconds of the last click fired from the touch listener. It starts
     * at 0, so the first click always gets through.
     */
    private var lastClickTime: Long = 0
    override fun dismiss() {
        // cancelAll applies to every task scheduled through ScheduledThreadPoolUtil.instance, not
        // only tasks started by this banner.
        ScheduledThreadPoolUtil.instance.cancelAll()
        if (fragmentManager != null) {
            super.dismiss()
        }
    }

    val binding by FragmentViewBindingDelegate(DialogNotificationBinding::class.java, this)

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
        val build = container ?: window?.findViewById<ViewGroup>(android.R.id.content)
        //不让dialog背后变暗
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window?.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
        window?.setBackgroundDrawableResource(R.color.transparent)
        //不可取消
        setCancelable(false)
        val view = inflater.inflate(R.layout.dialog_notification, build, false)
        val layoutParams = view.layoutParams
        window?.setLayout(layoutParams.width, layoutParams.height)
        return view
    }

    override fun onStart() {
        super.onStart()
        // The animations are set once the dialog window exists and apply to the show and hide
        // transitions.
        dialog?.window?.setWindowAnimations(R.style.TopDialogAnimation)
    }

    /**
     * 创建完成
     */
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val window = dialog!!.window
        window!!.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,   //FLAG_NOT_TOUCH_MODAL不阻碍外部事件
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        )

        //不让dialog背后变暗
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        //刷新view
        requireView().invalidate()

        binding.tvTitle.text = model.title ?: ""
        binding.tvContent.text = model.content ?: ""
        view.setOnTouchListener(touchListener)

        // The click lambda below captures this value. It stays null when targetEvent() returns
        // null, and in that case setupButtons is not called and the buttons keep their layout
        // visibility.
        var itemClick: PushEventModelTargetItem? = null
        model.targetEvent()?.let { item ->
            itemClick = item.targetPage
            setupButtons(item.btns)
        }
        view.setOnClickListener {
            if (ClickUtil.checkClick(it, 500L)) {
                showErrLog("setOnClickListener")
                SensorUtil.trackEvent("push_click")
                // The banner closes before dispatch, so a dispatch that opens another screen
                // starts without it.
                dismiss()
                PushDispatchUtil.dispatch(itemClick, model)
            }
        }

    }

    /**
     * Worked example: ACTION_DOWN at y=300, then a move to y=420, gives 120, which is more than
     * 100, so the banner closes and performClick runs. A move to y=180 gives -120, so the banner
     * closes, push_slide is tracked and the event is consumed at once. Moves within 100 pixels
     * either way do nothing. Every event returns true, so the view consumes the whole gesture.
     */
    private var touchListener: View.OnTouchListener = View.OnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                dragging = true
                touchStartY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                if (event.y - touchStartY > 100F) {
                    this@NotificationDialog.dismiss()
                    v.performClick()
                    // 向下滑动
                } else if (event.y - touchStartY < -100F) {
                    this@NotificationDialog.dismiss()
                    SensorUtil.trackEvent("push_slide")
                    return@OnTouchListener true
                }
            }
            MotionEvent.ACTION_UP -> {
                dragging = false
            }
        }

        // This is reached only after ACTION_UP has cleared dragging. A click that comes less than
        // 1000 ms after the last one is swallowed.
        if (!dragging) {
            val currentTime = System.currentTimeMillis()
            // 判断两次点击的时间间隔（1秒）
            if (currentTime - lastClickTime < 1000) {
                return@OnTouchListener true
            }
            lastClickTime = currentTime
            v.performClick()
        }

        true
    }

    /**
     * commitAllowingStateLoss lets the banner be added even after the host has saved its state. An
     * IllegalStateException is caught and ignored, and the banner is then not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
        }

    }

    /**
     * 设置按钮
     */
    fun setupButtons(list: ArrayList<PushEventModelTargetItem>?) {
        // A null list counts as zero. Zero items or more than three hide all three buttons; for
        // example, four items show none.
        val size = list?.size ?: 0
        if (size < 1 || size > 3) {
            binding.btnSecond.visibility = View.GONE
            binding.btnThird.visibility = View.GONE
            binding.btnFirst.visibility = View.GONE
            return
        }
        // Each button's listener dispatches its own item together with the whole model. With two
        // items, the first and second buttons are shown and the third keeps its layout visibility.
        if (size > 0) {
            val item = list?.get(0)!!
            binding.btnFirst.visibility = View.VISIBLE
            binding.btnFirst.text = item.bt ?: ""
            binding.btnFirst.setOnClickListener {
                SensorUtil.trackEvent("push_clickButtons")
                dismiss()
                PushDispatchUtil.dispatch(item, model)
            }
        }
        if (size > 1) {
            val item = list?.get(1)!!
            binding.btnSecond.setOnClickListener {
                SensorUtil.trackEvent("push_clickButtons")
                dismiss()
                PushDispatchUtil.dispatch(item, model)
            }
            binding.btnSecond.text = item.bt ?: ""
            binding.btnSecond.visibility = View.VISIBLE
        }
        if (size > 2) {
            val item = list?.get(2)!!
            binding.btnThird.setOnClickListener {
                SensorUtil.trackEvent("push_clickButtons")
                dismiss()
                PushDispatchUtil.dispatch(item, model)
            }
            binding.btnThird.text = item.bt ?: ""
            binding.btnThird.visibility = View.VISIBLE
        }

    }

    companion object {
        private const val ARG_MODEL = "model"
    }
}
