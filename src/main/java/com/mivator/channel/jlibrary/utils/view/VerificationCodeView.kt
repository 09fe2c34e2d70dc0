/*
 * Draws a row of bordered digit boxes and lays a transparent numeric EditText over them, so the
 * EditText holds the typed text and the boxes only mirror it. Every text change goes from the
 * TextWatcher into onInput, which redraws the boxes through refreshBoxes and then notifies the
 * listener. codeNumber is the shared limit: it sets how many boxes buildBoxes creates, caps the
 * EditText length filter, and decides when onCodeComplete fires.
 */
package com.mivator.channel.jlibrary.utils.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import unnamed.VerificationCodeListener

/**
 * 验证码输入框：一排方格显示已输入的数字（默认 4 位），
 * 实际输入由覆盖在方格上的透明 EditText 接收；输入满位数时回调 onCodeComplete。
 */
class VerificationCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val DEFAULT_CODE_NUMBER = 4
        private const val BOX_SIZE_DP = 48f
        private const val BOX_MARGIN_DP = 8f
        private const val COLOR_TEXT = "#333333"
        private const val COLOR_BORDER = "#DDDDDD"
        private const val COLOR_BORDER_FOCUS = "#333333"
    }

    private var codeNumber = DEFAULT_CODE_NUMBER

    private var listener: VerificationCodeListener? = null

    private val boxLayout = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
    }

    private val boxes = ArrayList<TextView>()

    /**
     * Text and cursor are hidden and long-press selection is turned off, so the field shows
     * nothing by itself; the length filter stops typing beyond the box count.
     */
    private val editText = EditText(context).apply {
        setBackgroundColor(Color.TRANSPARENT)
        setTextColor(Color.TRANSPARENT)
        isCursorVisible = false
        isLongClickable = false
        setTextIsSelectable(false)
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(DEFAULT_CODE_NUMBER))
    }

    init {
        addView(boxLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(CENTER_IN_PARENT)
        })
        // 输入框覆盖在方格上方，点击任意方格都能获得焦点
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                onInput(s?.toString() ?: "")
            }
        })
        // Clicks that reach this layout focus the hidden field and raise the keyboard.
        setOnClickListener { showKeyboard() }
        buildBoxes()
    }

    /**
     * 设置输入监听
     */
    fun setOnVerificationCodeListener(listener: VerificationCodeListener?) {
        this.listener = listener
    }

    /**
     * 清空已输入的验证码
     */
    fun clearCode() {
        // Empty text still passes through the watcher, so the boxes are blanked and the listener
        // gets onCodeChanged with an empty string.
        editText.setText("")
    }

    /**
     * 设置验证码位数（小于 1 时不处理），已输入的内容会被清空
     */
    fun setVcv_code_number(number: Int) {
        // A count below 1, or the same count again, leaves everything untouched, including any
        // code already typed.
        if (number < 1 || number == codeNumber) return
        codeNumber = number
        editText.filters = arrayOf(InputFilter.LengthFilter(number))
        // Clearing reaches onInput while the old boxes still exist, so the listener sees an empty
        // code before buildBoxes replaces the row.
        editText.setText("")
        buildBoxes()
    }

    /** 当前已输入的内容 */
    private fun currentCode(): String = editText.text?.toString() ?: ""

    private fun onInput(code: String) {
        refreshBoxes(code)
        listener?.onCodeChanged(code)
        // Fires on every change that leaves the text exactly codeNumber long. With 4 boxes, typing
        // the fourth digit fires it, and deleting one digit and typing it again fires it again.
        if (code.length == codeNumber) {
            listener?.onCodeComplete(code)
        }
    }

    /**
     * The views and the boxes list are cleared together, so list indexes always match positions in
     * the row.
     */
    private fun buildBoxes() {
        boxLayout.removeAllViews()
        boxes.clear()
        val size = dp(BOX_SIZE_DP)
        val margin = dp(BOX_MARGIN_DP)
        for (i in 0 until codeNumber) {
            val box = TextView(context).apply {
                gravity = Gravity.CENTER
                setTextColor(Color.parseColor(COLOR_TEXT))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
            }
            boxLayout.addView(box, LinearLayout.LayoutParams(size, size).apply {
                leftMargin = margin
                rightMargin = margin
            })
            boxes.add(box)
        }
        refreshBoxes(currentCode())
    }

    /**
     * Box i shows character i of the code or stays empty. The dark border marks the next empty
     * box, or the last box once the code is full. With 4 boxes and code "12", the boxes show 1, 2,
     * blank, blank and box 2 is dark; with "1234", box 3 is dark.
     */
    private fun refreshBoxes(code: String) {
        boxes.forEachIndexed { index, box ->
            box.text = if (index < code.length) code[index].toString() else ""
            // 下一个待输入的方格边框加深
            val focus = index == code.length || (index == codeNumber - 1 && code.length == codeNumber)
            box.background = GradientDrawable().apply {
                cornerRadius = dp(4f).toFloat()
                // A new drawable is made for every box on every change. The stroke is at least 1
                // pixel, even where 1dp truncates to 0.
                setStroke(maxOf(dp(1f), 1), Color.parseColor(if (focus) COLOR_BORDER_FOCUS else COLOR_BORDER))
            }
        }
    }

    /**
     * Focus comes first because the input method shows the keyboard only for a focused view.
     */
    private fun showKeyboard() {
        editText.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Converts dp to pixels and truncates; for example, 48dp at density 2.0 gives 96.
     */
    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()
}
