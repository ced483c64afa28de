package com.calroro.maclauncher.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.calroro.maclauncher.home.HomeScreenView;

import java.lang.reflect.Field;

import unnamed.AnimatorCallback;
import unnamed.DragPageTransformer;
import unnamed.InterpolatorHolder;
import unnamed.Log2;
import unnamed.PagerAnimatorListener;
import unnamed.PagerScroller;
import unnamed.PageAnimation;
import unnamed.PageAnimationTransformer;

/**
 * ViewPager with a replaced scroller, a switch that turns paging off, and a drag mode that
 * animates pages down to 85% scale.
 */
public class CustomViewPager extends ViewPager {


    public InterpolatorHolder scroller;
    public PagerScroller durationScroller;
    public ValueAnimator pageScaleAnimator;
    public PageAnimation transformType = PageAnimation.NONE;
    public static boolean dragMode;
    public float pageScale = 1f;

    public boolean slowScrollEnabled = false;

    public int savedOffscreenPageLimit = 1;
    public boolean pagingEnabled = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        try {
            // Replace ViewPager's internal scroller through reflection
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            // The field name has to exist in the ViewPager class that is linked at run time. If
            // the lookup throws, durationScroller stays null and the pager keeps its own scroller.
            scrollerField.setAccessible(true);

            InterpolatorHolder holder = new InterpolatorHolder();
            holder.interpolator = new DecelerateInterpolator();

            // Duration-tracking scroller that works with our interpolator
            scroller = holder;


            // Create the scroller with our custom interpolator
            durationScroller = new PagerScroller(this, getContext(), scroller);
            // durationScroller is assigned before this call. If set() throws, the field holds a
            // scroller the pager does not use.
            scrollerField.set(this, durationScroller);

        } catch (Exception e) {
            // The constructor still completes on any failure, so the view inflates with the
            // default paging behaviour.
            Log2.logError("CustomViewPager", e);
        }
    }

    

    /**
     * Starts a fake drag. It does nothing while a real touch drag is in progress.
     */
    public final void startDrag() {
        // beginFakeDrag refuses while a real touch drag is in progress. It sets the scroll state
        // to SCROLL_STATE_DRAGGING, resets the motion positions and anchors a fresh velocity
        // tracker with a synthetic DOWN event.
        if (!beginFakeDrag()) {
            return; // Already dragging
        }

        // A drag by 0 px lays the pages out again, so the transformer applies the current
        // pageScale.
        fakeDragBy(0f);
    }

    /**
     * Get the current transform type if it is set
     */
    public PageAnimation getCurrentTransformType() {
        return transformType;
    }

    /**
     * With paging off this never intercepts, so children receive every touch.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (pagingEnabled) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException iae) {
                // A pointer went stale between MotionEvents. Reset the gesture
                // by passing a cancel event instead of leaving the drag stuck.
                Log.w("CustomViewPager", "stale pointer, drag reset: " + iae);
                // A copy is made so the caller's event is not changed. Only the copy becomes a
                // cancel.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                try {
                    super.onInterceptTouchEvent(cancel);
                } catch (RuntimeException ignored) {
                } finally {
                    // Recycled in finally, so the copy is returned even when the cancel pass
                    // throws.
                    cancel.recycle();
                }
                // Not intercepting leaves the rest of the gesture to the children.
                return false;
            } catch (IndexOutOfBoundsException | NullPointerException ex) {
                Log2.logError("CustomViewPager", ex);
                return false;
            }
        }
        return false;
    }

    /**
     * With paging off, or after a caught pointer error, the event is reported as not consumed.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (pagingEnabled) {
            try {
                return super.onTouchEvent(ev);
            } catch (IllegalArgumentException | IndexOutOfBoundsException | NullPointerException ex) {
                // Crash prevention for pointer ID errors
                Log2.logError("CustomViewPager", ex);
                return false;
            }
        }
        return false;
    }


    /**
     * dragMode is static, so it is shared by every instance. Only a real change of state does
     * anything, and a repeated call is a no-op.
     */
    public void setDragMode(boolean enabled) {
        if (enabled && !dragMode) {
            dragMode = true;
            // Smoothly scale down
            if (pageScaleAnimator != null && pageScaleAnimator.isRunning()) {
                // Already animating
            } else {
                // Disable clipping so neighbouring pages stay visible
                savedOffscreenPageLimit = getOffscreenPageLimit(); // Save current limit
                // Neighbouring pages draw outside this view's bounds once they are scaled down.
                setClipChildren(false);
                setClipToPadding(false);

                // Also disable clipping on ancestors up to the content view
                ViewParent parent = getParent();
                // The walk stops after android.R.id.content, or at the first parent that is not a
                // ViewGroup.
                while (parent instanceof ViewGroup) {
                    ViewGroup vg = (ViewGroup) parent;
                    vg.setClipChildren(false);
                    vg.setClipToPadding(false);
                    parent = parent.getParent();
                    if (vg.getId() == android.R.id.content) break;
                }
            }

            // Keep neighbouring pages attached while dragging.
            setOffscreenPageLimit(4);

            // Cancelled first so that two animators never write pageScale at once.
            if (pageScaleAnimator != null) pageScaleAnimator.cancel();
            setPageTransformer(false, new DragPageTransformer(this, (byte) 7));
            // Starts from the current pageScale, so reversing mid-animation does not jump.
            pageScaleAnimator = ValueAnimator.ofFloat(pageScale, 0.85f);
            pageScaleAnimator.setDuration(300);
            pageScaleAnimator.setInterpolator(new DecelerateInterpolator());
            pageScaleAnimator.addUpdateListener(new PagerAnimatorListener(this, (byte) 0));
            pageScaleAnimator.start();

            requestLayout();
            invalidate();

            // The fake drag starts after the transformer and animator are in place.
            startDrag();
            for (int i = 0; i < getChildCount(); i++) {
                View c = getChildAt(i);
                if (c instanceof HomeScreenView) {
                    ((HomeScreenView) c).setPageOutline(true);
                }
            }
        } else if (!enabled && dragMode) {
            dragMode = false;

            for (int i = 0; i < getChildCount(); i++) {
                View c = getChildAt(i);
                if (c instanceof HomeScreenView) {
                    ((HomeScreenView) c).setPageOutline(false);
                }
            }
            // Scales back from wherever the shrink animation stopped, up to 1.0.
            if (pageScaleAnimator != null) pageScaleAnimator.cancel();
            pageScaleAnimator = ValueAnimator.ofFloat(pageScale, 1.0f);
            pageScaleAnimator.setDuration(300);
            pageScaleAnimator.setInterpolator(new DecelerateInterpolator());
            pageScaleAnimator.addUpdateListener(new PagerAnimatorListener(this, (byte) 1));
            pageScaleAnimator.addListener(new AnimatorCallback(this, (byte) 3));
            pageScaleAnimator.start();
        }
    }

    /**
     * Sets a custom page transformer for the MAC Launcher.
     */
    public void setPageTransformer(PageAnimation transform) {
        // Stored first. Every child is then reset so that values left by the previous transformer
        // do not remain on pages.
        this.transformType = transform;

        // Clear previous system transformer
        setPageTransformer(false, null);

        // Reset all transient properties on all children
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            if (page != null) {
                // Reset properties immediately to prevent stuck states
                page.setAlpha(1f);
                page.setTranslationX(0f);
                page.setTranslationY(0f);
                page.setScaleX(1f);
                page.setScaleY(1f);
                page.setRotation(0f);
                page.setRotationX(0f);
                page.setRotationY(0f);
                page.setVisibility(View.VISIBLE);
            }
        }

        // With NONE no transformer is installed, so pages keep the reset values.
        if (transform != PageAnimation.NONE) {
            PageAnimationTransformer callback = new PageAnimationTransformer((byte) 24, false);
            callback.transformType = transform;
            setPageTransformer(true, callback); // Pass true for reverseDrawingOrder
        }
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    /**
     * Set the scroll duration for page transitions.
     *
     * @param duration Scroll duration in milliseconds
     */
    public void setScrollDuration(int duration) {
        // Does nothing when the scroller could not be created. The value is read by PagerScroller.
        if (durationScroller != null) {
            durationScroller.overshootDuration = duration;
        }
    }

    /**
     * Enable or disable slow scroll effect for page switching.
     *
     * @param enabled true to enable slow scroll, false to disable
     */
    public void setSlowScrollEnabled(boolean enabled) {
        this.slowScrollEnabled = enabled;
    }
}
