/*
 * Extends the SmartRefreshLayout classic footer with a chainable setter for the loading image.
 */
package com.mivator.channel.app.widget.preference

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes

/**
 * 经典上拉加载脚，加载图标可换成 App 自己的图片
 */
class ClassicsFooter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : com.scwang.smart.refresh.footer.ClassicsFooter(context, attrs) {

    /**
     * 设置加载中显示的图标
     */
    fun setLoadingDrawable(@DrawableRes resId: Int): ClassicsFooter {
        // Delegates to the classic footer's own progress image setter, then returns this so calls
        // can be chained.
        setProgressResource(resId)
        return this
    }
}
