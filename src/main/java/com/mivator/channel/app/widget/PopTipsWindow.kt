/*
 * Shows a tips popup above its anchor with a transparent background, inflated from
 * layout_pop_window.
 */
package com.mivator.channel.app.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.mivator.channel.app.R
import razerdp.basepopup.BasePopupWindow

class PopTipsWindow(context: Context?, width: Int = 0, height: Int = 0) :
    BasePopupWindow(context, width, height) {
    private var arrowView: ImageView
    /**
     * This runs after the popup is placed against its anchor, so the arrow is revealed and shifted
     * 8 dp right each time.
     */
    override fun onPopupLayout(popupRect: Rect, anchorRect: Rect) {
        arrowView.visibility = View.VISIBLE
        arrowView.translationX = dipToPx(8f).toFloat()
    }

    init {
        setContentView(R.layout.layout_pop_window)
        // This is looked up here because onPopupLayout needs it.
        arrowView = findViewById(R.id.iv_arrow)
        val tvDesc = findViewById<TextView>(R.id.tv_desc)
        setBackgroundColor(Color.TRANSPARENT)
        setPopupGravity(Gravity.TOP)
    }
}
