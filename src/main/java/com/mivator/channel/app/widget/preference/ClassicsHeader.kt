/*
 * Extends the SmartRefreshLayout classic header with a chainable setter for the refreshing image.
 */
package com.mivator.channel.app.widget.preference

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes

/**
 * 经典下拉刷新头，加载图标可换成 App 自己的图片
 */
class ClassicsHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : com.scwang.smart.refresh.header.ClassicsHeader(context, attrs) {

    /**
     * 设置刷新中显示的图标
     */
    fun setLoadingDrawable(@DrawableRes resId: Int): ClassicsHeader {
        // Delegates to the classic header's own progress image setter, then returns this so calls
        // can be chained.
        setProgressResource(resId)
        return this
    }
}
