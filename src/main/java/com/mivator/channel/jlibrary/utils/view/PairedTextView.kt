/*
 * A compound view that inflates a layout into itself and pushes leftKey and rightValue into views
 * of its binding. The values come from XML attributes in init or from later property sets.
 */
package com.mivator.channel.jlibrary.utils.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.mivator.channel.jlibrary.R
import com.mivator.channel.jlibrary.databinding.ViewPairedTextBinding

class PairedTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy, so the binding is built on the first setter call, after init has inflated the layout
     * as child 0.
     */
    private val binding: ViewPairedTextBinding by lazy { ViewPairedTextBinding.bind(getChildAt(0)) }

    var leftKey: String = ""
        set(value) {
            binding.b.text = value
            field = value
        }

    var rightValue: String = ""
        set(value) {
            // The literal string "null" is shown as empty text, while the field keeps the raw
            // value.
            binding.c.text = if (value == "null") "" else value
            field = value
        }

    init {
        (LayoutInflater.from(context).inflate(R.layout.view_paired_text, this, true))
        val obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.PairedTextView)
        leftKey = obtainStyledAttributes.getString(R.styleable.PairedTextView_leftKey) ?: ""
        rightValue = obtainStyledAttributes.getString(R.styleable.PairedTextView_rightValue) ?: ""
        obtainStyledAttributes.recycle()
    }
}
