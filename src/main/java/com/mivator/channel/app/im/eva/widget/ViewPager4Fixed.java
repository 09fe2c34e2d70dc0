/*
 * Wraps ViewPager's two touch entry points so that an IllegalArgumentException thrown while
 * handling a touch event is logged as a warning instead of crashing the app; in every other case
 * paging behaves exactly like the base class.
 */
package com.mivator.channel.app.im.eva.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager：多点触控时偶发的“pointerIndex out of range”异常在此吞掉，不让应用崩溃。
 */
public class ViewPager4Fixed extends ViewPager {
    private static final String TAG = ViewPager4Fixed.class.getSimpleName();

    public ViewPager4Fixed(Context context) {
        super(context);
    }

    public ViewPager4Fixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, e);
            // Returning false reports this event as not consumed by the pager.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, e);
            // Returning false means the pager does not take over the gesture, so its children keep
            // receiving the events.
            return false;
        }
    }
}
