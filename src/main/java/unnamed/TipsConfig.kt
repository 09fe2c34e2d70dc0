/*
 * Immutable tip style that only Builder can create: callers chain setters from builder() and call
 * build, and fields left unset keep the defaults below.
 */
package unnamed

import android.graphics.Color
import android.graphics.Paint

/**
 * 描述: 提示框样式（偏移、字号、颜色、图标、内边距、文字对齐）
 */
class TipsConfig private constructor(
    val yOffset: Int,
    val textSize: Int,
    val textColor: Int,
    val showIcon: Boolean,
    val paddingLeft: Int,
    val paddingRight: Int,
    val textGravity: Paint.Align
) {

    class Builder {
        private var yOffset = 0
        /**
         * 0 means no explicit size; TipHelper then keeps the view's default.
         */
        private var textSize = 0
        private var textColor = Color.WHITE
        private var showIcon = true
        private var paddingLeft = 0
        private var paddingRight = 0
        private var textGravity = Paint.Align.LEFT

        /**
         * Each setter returns the builder through apply, so calls chain, e.g.
         * builder().setYOffset(100).setTextSize(40).build().
         */
        fun setYOffset(yOffset: Int) = apply { this.yOffset = yOffset }
        fun setTextSize(textSize: Int) = apply { this.textSize = textSize }
        fun setTextColor(textColor: Int) = apply { this.textColor = textColor }
        fun setShowIcon(showIcon: Boolean) = apply { this.showIcon = showIcon }
        fun setPaddingLeft(paddingLeft: Int) = apply { this.paddingLeft = paddingLeft }
        fun setPaddingRight(paddingRight: Int) = apply { this.paddingRight = paddingRight }
        fun setTextGravity(textGravity: Paint.Align) = apply { this.textGravity = textGravity }

        /**
         * The builder can be reused; each build takes a snapshot of its current fields.
         */
        fun build() = TipsConfig(yOffset, textSize, textColor, showIcon, paddingLeft, paddingRight, textGravity)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
