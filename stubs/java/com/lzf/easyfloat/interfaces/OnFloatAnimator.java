// Stand-in for EasyFloat (io.github.princekin-f:EasyFloat, not served by any registry): builds the
// animator that moves a floating window in, for its view, layout params, window manager and side.
package com.lzf.easyfloat.interfaces;

import android.animation.Animator;
import android.view.View;
import android.view.WindowManager;

import com.lzf.easyfloat.enums.SidePattern;

public interface OnFloatAnimator {
    /**
     * One method here, unlike EasyFloat's enterAnim and exitAnim, which default to null.
     */
    Animator buildAnimator(View view, WindowManager.LayoutParams params, WindowManager windowManager, SidePattern sidePattern);
}
