/*
 * Strategy for animating a floating window toward a screen side; an implementation may return null
 * to skip the animation.
 */
package unnamed

import android.animation.Animator
import android.view.View
import android.view.WindowManager
import com.lzf.easyfloat.enums.SidePattern

/**
 * Makes the animator that moves a floating window (its view, layout params and window manager) towards
 * its side; null for no animation.
 */
interface FloatWindowAnimator {
    fun createAnimator(
        view: View,
        params: WindowManager.LayoutParams,
        windowManager: WindowManager,
        sidePattern: SidePattern
    ): Animator?
}
