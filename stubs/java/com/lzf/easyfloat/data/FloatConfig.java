// Stand-in for EasyFloat (io.github.princekin-f:EasyFloat, not served by any registry): the
// settings of one floating window (its side pattern and its animator).
package com.lzf.easyfloat.data;

import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatAnimator;

public class FloatConfig {
    private SidePattern sidePattern = SidePattern.DEFAULT;
    /**
     * Null until set here, unlike EasyFloat, whose config starts with its default animator.
     */
    private OnFloatAnimator floatAnimator;
    private boolean needShow = true;

    public SidePattern getSidePattern() {
        return sidePattern;
    }

    public void setSidePattern(SidePattern sidePattern) {
        this.sidePattern = sidePattern;
    }

    public OnFloatAnimator getFloatAnimator() {
        return floatAnimator;
    }

    public void setFloatAnimator(OnFloatAnimator floatAnimator) {
        this.floatAnimator = floatAnimator;
    }

    public boolean getNeedShow() {
        return needShow;
    }

    public void setNeedShow(boolean needShow) {
        this.needShow = needShow;
    }
}
