/*
 * A ListView that reads an optional maxHeight attribute and uses it to cap its measured height.
 * When the parent offers at least that much space, the height spec becomes an AT_MOST spec of
 * maxHeight before normal measuring runs.
 */
package com.mivator.channel.jlibrary.utils.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ListView
import com.mivator.channel.jlibrary.R
import unnamed.LogUtil

class ConstraintHeightListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ListView(context, attrs, defStyleAttr) {
    /**
     * The default of 100 applies when the layout does not set the attribute.
     */
    private var maxHeight: Float = 100f

    init {
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.ConstraintHeightListView, 0, defStyleAttr
        )
        val n = a.indexCount
        for (i in 0 until n) {
            val attr = a.getIndex(i)

            when (attr) {
                R.styleable.ConstraintHeightListView_maxHeight -> {
                    maxHeight = a.getDimension(attr, -1f)
                    LogUtil.log("listView mMaxHeight $maxHeight")
                }
            }
        }
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var measureSpec = heightMeasureSpec
        val measure = View.MeasureSpec.getSize(heightMeasureSpec)
        // For example, maxHeight 300 with a spec size of 800 gives AT_MOST 300. A spec size of 200
        // leaves the parent's spec unchanged, and so does a maxHeight of -1.
        if (maxHeight <= measure && maxHeight > -1) { //满足设置标准，返回specMode是Integer.Min的值
            measureSpec = View.MeasureSpec.makeMeasureSpec(
                maxHeight.toInt(),
                View.MeasureSpec.AT_MOST
            )
        }
        // Width is always passed through untouched; only the height spec may be replaced.
        super.onMeasure(widthMeasureSpec, measureSpec)
    }
}
