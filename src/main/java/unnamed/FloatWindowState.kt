/*
 * Bundles a floating view with its layout params, window manager and config so an animator can be
 * built from them. createAnimator returns null when the config has no floatAnimator.
 */
package unnamed

import android.animation.Animator
import android.view.View
import android.view.WindowManager

import com.lzf.easyfloat.data.FloatConfig

class FloatWindowState(
    @JvmField val view: View,
    @JvmField val params: WindowManager.LayoutParams,
    @JvmField val windowManager: WindowManager,
    @JvmField val config: FloatConfig
) {
    fun createAnimator(): Animator? {
        return config.floatAnimator?.buildAnimator(view, params, windowManager, config.sidePattern)
    }
}
