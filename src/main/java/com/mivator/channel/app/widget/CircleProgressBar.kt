/*
 * Draws a circular progress indicator made of an outer ring, an inner ring, a progress arc
 * starting at twelve o'clock, a dot at the arc's end and a centred percentage label. XML
 * attributes supply the colours, sizes and starting progress. setmProgress clamps the value and
 * converts it straight to an angle, while setAnimProgress steps the angle and label up from 0
 * through a ValueAnimator. Both paths only change mAngle and mText and then invalidate, so onDraw
 * reads those fields on every frame. onDraw uses width for both centre coordinates, so the drawing
 * assumes a square view.
 */
package com.mivator.channel.app.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.mivator.channel.app.R
import unnamed.DimenUtil
import unnamed.LogUtil

class CircleProgressBar @JvmOverloads constructor(
        private var mContext: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(mContext, attrs, defStyleAttr) {
    //画笔
    private lateinit var mPaint: Paint

    //圆弧对应的角度
    @get:JvmName("getmAngle")
    var mAngle: Int = 0
        private set

    //文字内容
    @get:JvmName("getmText")
    @set:JvmName("setmText")
    var mText: String? = null

    //最外圆颜色
    private var mOutCircleColor: Int = 0

    //中间圆的颜色
    private var mInCircleColor: Int = 0

    //圆弧宽度
    private var mLineWidth: Int = 0

    //进度值
    @get:JvmName("getmProgress")
    var mProgress: Int = 0
        private set

    //字体颜色
    private var mTextColor: Int = 0

    //字体大小
    private var mTextSize: Float = 0.toFloat()


    //字体是否加粗
    private var mTextBold: Boolean = false

    //进度条颜色
    private var mProgressColor: Int = 0

    init {
        mContext = context
        initAttributes(attrs)
    }

    /**
     * This must run before the first draw, because it creates the lateinit mPaint that onDraw
     * uses.
     */
    fun initAttributes(attrs: AttributeSet?) {
        //初始化画笔
        mPaint = Paint()
        //获取属性，并给各属性设置默认值
        val attributes = mContext.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar)

        mOutCircleColor = attributes.getColor(
                R.styleable.CircleProgressBar_outCircleColor,
                resources.getColor(R.color.colorPrimary)
        )
        mInCircleColor = attributes.getColor(
                R.styleable.CircleProgressBar_inCircleColor,
                resources.getColor(R.color.colorPrimaryDark)
        )
        mProgressColor = attributes.getColor(
                R.styleable.CircleProgressBar_progressColor,
                resources.getColor(R.color.colorAccent)
        )
        mTextBold = attributes.getBoolean(
                R.styleable.CircleProgressBar_textBold,
                false
        )
        mTextColor = attributes.getColor(
                R.styleable.CircleProgressBar_textColor,
                Color.BLACK
        )
        // The text size defaults to 16 converted by DimenUtil.toPx, but the line width default of
        // 20 is raw pixels, since getDimensionPixelSize returns a default unchanged.
        mTextSize = (attributes.getDimensionPixelSize(
                R.styleable.CircleProgressBar_textSize,
                DimenUtil.toPx(16f)
        )).toFloat()
        mLineWidth = attributes.getDimensionPixelSize(
                R.styleable.CircleProgressBar_lineWidth, 20
        )
        val progress = attributes.getInt(R.styleable.CircleProgressBar_progress, 0)
        attributes.recycle()
        setmProgress(progress)
    }

    /**
     * Values over 100 become 100 and 360 degrees, and anything else maps with integer division, so
     * 45 gives 162 degrees and 33 gives 118.
     */
    fun setmProgress(progress: Int) {
        if (progress > 100) {
            mProgress = 100
            mAngle = 360
        } else {
            mProgress = progress
        mAngle = progress * 360 / 100
        }
    // The label is rebuilt from the stored progress here, replacing any text set earlier through
    // mText.
    mText = "$mProgress%"
        invalidate()
    }

    @SuppressLint("DrawAllocation")
    protected override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        //外环半径
        val outCircleRadius = width / 2 - mLineWidth / 2

        mPaint.setColor(mOutCircleColor)
        mPaint.setStrokeWidth(mLineWidth.toFloat())
        mPaint.setStyle(Paint.Style.STROKE)
        mPaint.setAntiAlias(true)
        mPaint.setTextSize(mTextSize)
        //画外环
        canvas.drawCircle(
                (width / 2).toFloat(),
                (width / 2).toFloat(),
                outCircleRadius.toFloat(), mPaint
        )

        //画内环
        mPaint.setColor(mInCircleColor)
        //内环半径
        val inCircleRadius = outCircleRadius - mLineWidth
        canvas.drawCircle(
                (width / 2).toFloat(),
                (width / 2).toFloat(),
                inCircleRadius.toFloat(),
                mPaint
        )

        //画出进度圆弧
        mPaint.setColor(mProgressColor)
        // The arc uses the inner ring's bounds, so the progress colour paints over the inner ring.
        val rect = RectF(
                (width / 2 - inCircleRadius).toFloat(),
                (width / 2 - inCircleRadius).toFloat(),
                (width / 2 + inCircleRadius).toFloat(),
                (width / 2 + inCircleRadius).toFloat()
        )
        // A start of -90 is twelve o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(rect, -90f, mAngle.toFloat(), false, mPaint)

        //画出指针
        canvas.save()
        // Rotating by mAngle - 90 and then moving inCircleRadius along x lands on the arc's end
        // point; save and restore undo these transforms before the text is drawn.
        mPaint.setStyle(Paint.Style.FILL)
        canvas.translate((width / 2).toFloat(), (width / 2).toFloat())
        canvas.rotate((mAngle - 90).toFloat())
        canvas.translate(inCircleRadius.toFloat(), 0f)
        canvas.drawCircle(0f, 0f, (mLineWidth / 2).toFloat(), mPaint)
        canvas.restore()

        //画出文字
        canvas.translate((width / 2).toFloat(), (width / 2).toFloat())
        // The style is still FILL from the dot step, so the text is drawn filled.
        mPaint.setStrokeWidth(0f)
        mPaint.setColor(mTextColor)
        if (mTextBold) {
            mPaint.setTypeface(Typeface.DEFAULT_BOLD)
        }
        if (TextUtils.isEmpty(mText))
            mText = "$mProgress%"
        val strLength = mPaint.measureText(mText)
        // An x of minus half the measured width centres the text horizontally, and a baseline half
        // the text size below centre roughly centres it vertically.
        canvas.drawText(mText!!, -strLength / 2, (mTextSize / 2), mPaint)
    }

    /**
     * 通过 ValueAnimator 的方式设置动画进度值
     */
    fun setAnimProgress(progress: Int) {
        // Only mProgress is stored here; the angle and label come from the animator frames, which
        // run from 0 and decelerate over 3 seconds.
        mProgress = if (progress <= 100) progress else 100
        val valueAnimator = ValueAnimator.ofInt(0, progress)
        valueAnimator.setInterpolator(DecelerateInterpolator())
        valueAnimator.setDuration(3000)
        valueAnimator.addUpdateListener { animation -> updateAnimatedProgress(this, animation) }
        valueAnimator.start()
    }

    companion object {

        /**
         * Each frame maps the animated value to an angle and a label, so 50 becomes 180 degrees
         * and "50%", and then redraws the view.
         */
        private fun updateAnimatedProgress(bar: CircleProgressBar, animation: ValueAnimator) {
            val current = animation.animatedValue as Int
            LogUtil.log("current$current")
            bar.mAngle = current * 360 / 100
            bar.mText = "$current%"
            bar.invalidate()
        }
    }
}
