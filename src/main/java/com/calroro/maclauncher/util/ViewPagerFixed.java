/*
 * Wraps ViewPager's touch handling so that an IllegalArgumentException raised inside it ends that
 * one event quietly.
 */
package com.calroro.maclauncher.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that survives the platform's multi-touch slip ("pointerIndex out of range" while a
 * second finger lifts mid-swipe): such a touch is dropped instead of crashing the screen.
 */
public class ViewPagerFixed extends ViewPager {
    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // false reports the event as not consumed; any other exception type still propagates.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Here false means the pager does not take the gesture from its child for this event.
            return false;
        }
    }
}
