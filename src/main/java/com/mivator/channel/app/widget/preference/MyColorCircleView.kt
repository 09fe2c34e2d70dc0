/*
 * Draws a colour swatch circle with a stroked border, and shows a transparent checkered grid
 * instead of the fill when the colour is 0. Assigning color or border updates the matching Paint
 * and redraws. setView makes the border match the fill, while setViewSelect uses a dark gray ring
 * instead.
 */
package com.mivator.channel.app.widget.preference

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.color.R
import unnamed.ViewUtil

class MyColorCircleView(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {
    private var gridDrawable: Drawable? = null
    private val borderPaint: Paint
    private val colorPaint: Paint
    private val borderWidth: Int

    @ColorInt
    var color: Int = Color.BLACK
        set(color) {
            field = color
            colorPaint.color = color
            invalidate()
        }

    @get:ColorInt
    var border: Int = Color.DKGRAY
        set(border) {
            field = border
            borderPaint.color = border
            invalidate()
        }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The drawable is reloaded lazily on the next draw.
        gridDrawable = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A colour of 0 is fully transparent, so the grid drawable is shown, loaded once and
        // stretched to the measured bounds.
        if (color == 0) {
            if (gridDrawable == null) {
                gridDrawable = ContextCompat.getDrawable(context, R.drawable.transparentgrid)
            }
            gridDrawable?.setBounds(0, 0, measuredWidth, measuredHeight)
            gridDrawable?.draw(canvas)
        } else {
            // The radius is half the width minus the border width: width 48 and border 2 give 22,
            // so the border stroke spans 21 to 23.
            canvas.drawCircle(
                measuredWidth / 2.0f,
                measuredHeight / 2.0f,
                measuredWidth / 2.0f - borderWidth,
                colorPaint
            )
        }
        // The border is drawn in both cases, over the grid or over the fill.
        canvas.drawCircle(
            measuredWidth / 2.0f,
            measuredHeight / 2.0f,
            measuredWidth / 2.0f - borderWidth,
            borderPaint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passing the width spec as the height spec makes the height follow the same rules as the
        // width, which keeps the view square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    fun setView(parseColor: Int) {
        color = parseColor
        border = parseColor
    }

    fun setViewSelect(parseColor: Int) {
        color = parseColor
        border = Color.DKGRAY
    }

    /**
     * setWillNotDraw(false) makes sure onDraw is called. Until color or border is assigned, the
     * paints use these values rather than the property defaults.
     */
    init {
        setWillNotDraw(false)
        borderPaint = Paint()
        borderPaint.style = Paint.Style.STROKE
        borderPaint.isAntiAlias = true
        borderPaint.color = Color.BLACK
        borderWidth = ViewUtil.dimenPx(this, R.dimen.color_circle_view_border)
        borderPaint.strokeWidth = borderWidth.toFloat()
        colorPaint = Paint()
        colorPaint.style = Paint.Style.FILL
        colorPaint.isAntiAlias = true
        colorPaint.color = Color.DKGRAY
    }
}
