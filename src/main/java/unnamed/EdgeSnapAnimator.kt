/*
 * Slides a floating window's view from its current position to just past one screen edge by
 * animating its WindowManager.LayoutParams. computeSnapBounds picks the axis and both end
 * coordinates from the SidePattern and the gaps to each edge. buildSlideAnimator turns them into a
 * ValueAnimator, and applyAnimatedPosition writes each frame into the shared params and pushes it
 * with updateViewLayout.
 */
package unnamed

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View
import android.view.WindowManager
import com.lzf.easyfloat.enums.SidePattern

open class EdgeSnapAnimator : FloatWindowAnimator {
    companion object {
        /**
         * side.third chooses the axis: true writes the frame value to params.x, false to params.y.
         * Any exception from the cast or the layout update cancels the animator, stopping later
         * frames.
         */
        fun applyAnimatedPosition(
            side: Triple<Int, Int, Boolean>,
            params: WindowManager.LayoutParams,
            manager: WindowManager,
            view: View,
            animator: ValueAnimator,
            update: ValueAnimator
        ) {
            try {
                (update.animatedValue as Int).also { if (side.third) params.x = it else params.y = it }
                manager.updateViewLayout(view, params)
            } catch (e: Exception) {
                animator.cancel()
            }
        }
    }

    override fun createAnimator(
        view: View,
        params: WindowManager.LayoutParams,
        windowManager: WindowManager,
        sidePattern: SidePattern
    ): Animator? {
        return buildSlideAnimator(view, params, windowManager, sidePattern, forward = true)
    }

    fun buildSlideAnimator(
        view: View,
        params: WindowManager.LayoutParams,
        manager: WindowManager,
        pattern: SidePattern,
        forward: Boolean
    ): Animator {
        // first is the off-screen target and second the current coordinate; forward animates
        // second to first, and false runs the reverse, bringing the view back.
        val side = computeSnapBounds(view, params, manager, pattern)
        return ValueAnimator.ofInt(if (forward) side.second else side.first, if (forward) side.first else side.second).apply {
            addUpdateListener { change ->
                applyAnimatedPosition(side, params, manager, view, this, change)
            }
        }
    }

    /**
     * Returns Triple(target, current, isHorizontal). Fixed patterns use their edge directly, the
     * horizontal and vertical patterns pick the nearer side on one axis, and any other pattern
     * uses the axis with the smaller gap, ties going horizontal.
     */
    fun computeSnapBounds(
        view: View,
        params: WindowManager.LayoutParams,
        manager: WindowManager,
        pattern: SidePattern
    ): Triple<Int, Int, Boolean> {
        val display = Rect().also { manager.defaultDisplay.getRectSize(it) }

        // E.g. display width 1080, params.x 100 and view.right 200 give rightMinSpace 780 and
        // hDist 100; a horizontal pattern then picks left, Triple(-200, 100, true), so x animates
        // from 100 to -200.
        val rightMinSpace = display.right - (params.x + view.right)
        val bottomMinSpace = display.bottom - (params.y + view.bottom)

        val hDist = minOf(params.x, rightMinSpace)
        val vDist = minOf(params.y, bottomMinSpace)

        return when (pattern) {
            SidePattern.LEFT,
            SidePattern.RESULT_LEFT -> Triple(-view.right, params.x, true)

            SidePattern.RIGHT,
            SidePattern.RESULT_RIGHT -> Triple(display.right, params.x, true)

            SidePattern.TOP,
            SidePattern.RESULT_TOP -> Triple(-view.bottom, params.y, false)

            SidePattern.BOTTOM,
            SidePattern.RESULT_BOTTOM -> Triple(display.bottom + getStatusBarOffset(view, params), params.y, false)

            SidePattern.AUTO_HORIZONTAL,
            SidePattern.RESULT_HORIZONTAL,
            SidePattern.DEFAULT -> if (params.x < rightMinSpace) {
                Triple(-view.right, params.x, true)
            } else {
                Triple(display.right, params.x, true)
            }

            SidePattern.AUTO_VERTICAL,
            SidePattern.RESULT_VERTICAL -> if (params.y < bottomMinSpace) {
                Triple(-view.bottom, params.y, false)
            } else {
                Triple(display.bottom + getStatusBarOffset(view, params), params.y, false)
            }

            else -> {
                if (hDist <= vDist) {
                    if (params.x < rightMinSpace) {
                        Triple(-view.right, params.x, true)
                    } else {
                        Triple(display.right, params.x, true)
                    }
                } else {
                    if (params.y < bottomMinSpace) {
                        Triple(-view.bottom, params.y, false)
                    } else {
                        Triple(display.bottom + getStatusBarOffset(view, params), params.y, false)
                    }
                }
            }
        }
    }

    /**
     * Adds the status bar height to the bottom target only when the view's on-screen y equals
     * params.y; otherwise it returns 0.
     */
    fun getStatusBarOffset(view: View, params: WindowManager.LayoutParams): Int {
        val location = IntArray(2).also { view.getLocationOnScreen(it) }
        return if (location[1] != params.y) 0 else DisplayUtils.getStatusBarHeight(view)
    }
}
