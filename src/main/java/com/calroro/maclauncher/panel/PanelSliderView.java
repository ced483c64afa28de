/*
 * Wraps a SeekBar child and stands in for it in accessibility, reporting its range and offering
 * scroll actions that step the bar. When the direct parent is a PanelGridView in editing state,
 * touches are intercepted before reaching the bar and accessibility scrolling is refused. Entering
 * edit mode cancels any drag the bar is tracking. The bar is found once in onFinishInflate;
 * without one, the accessibility and edit-mode code falls back to default behaviour.
 */
package com.calroro.maclauncher.panel;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import unnamed.EditModeAware;
import unnamed.Api33Impl;

public class PanelSliderView extends RelativeLayout implements EditModeAware {
    public SeekBar seekBar;

    public PanelSliderView(Context context) {
        this(context, null);
    }

    public PanelSliderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void setEditMode(boolean enabled) {
        if (!enabled || this.seekBar == null) {
            return;
        }
        // Cancel any drag in progress when entering edit mode.
        long uptimeMillis = SystemClock.uptimeMillis();
        MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
        this.seekBar.dispatchTouchEvent(cancelEvent);
        // The obtained event goes back to the pool once dispatched and must not be used again.
        cancelEvent.recycle();
    }

    public final boolean isInsideGrid() {
        // True only for a direct PanelGridView parent whose editing flag is set; higher ancestors
        // are not checked.
        return (getParent() instanceof PanelGridView) && ((PanelGridView) getParent()).editing;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // The loop stops at the first SeekBar child; any later ones are ignored.
        for (int i = 0; i < getChildCount() && this.seekBar == null; i++) {
            if (getChildAt(i) instanceof SeekBar) {
                this.seekBar = (SeekBar) getChildAt(i);
            }
        }
        if (this.seekBar != null) {
            // 2 hides the bar itself and 1 exposes this wrapper, so services see a single node
            // that carries the bar's state.
            this.seekBar.setImportantForAccessibility(2);
            setImportantForAccessibility(1);
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
        if (this.seekBar != null) {
            accessibilityNodeInfo.setClassName(SeekBar.class.getName());
            int min = this.seekBar.getMin();
            int max = this.seekBar.getMax();
            int progress = this.seekBar.getProgress();
            if (Build.VERSION.SDK_INT >= 33) {
                // From API 33 RangeInfo.obtain is deprecated, so a helper builds the info instead;
                // type 0 below is an integer range.
                accessibilityNodeInfo.setRangeInfo(Api33Impl.createRangeInfo(min, max, progress));
            } else {
                accessibilityNodeInfo.setRangeInfo(AccessibilityNodeInfo.RangeInfo.obtain(0, min, max, progress));
            }
            if (isInsideGrid()) {
                // While the grid is editing, the node keeps its class and range but gets no
                // enabled state or scroll actions.
                return;
            }
            accessibilityNodeInfo.setEnabled(this.seekBar.isEnabled());
            if (this.seekBar.isEnabled()) {
                // Actions appear only where movement is possible: at progress equal to min only
                // forward is offered, and at max only backward.
                if (progress > min) {
                    accessibilityNodeInfo.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD);
                }
                if (progress < max) {
                    accessibilityNodeInfo.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD);
                }
            }
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (isInsideGrid()) {
            // Claiming every event keeps the bar from being dragged while the grid is editing.
            return true;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final boolean performAccessibilityAction(int action, Bundle bundle) {
        // 4096 and 8192 are ACTION_SCROLL_FORWARD and ACTION_SCROLL_BACKWARD.
        if (this.seekBar == null || !(action == 4096 || action == 8192)) {
            return super.performAccessibilityAction(action, bundle);
        }
        if (isInsideGrid()) {
            // The step is refused rather than passed to super while the grid is editing.
            return false;
        }
        // The SeekBar handles the scroll action by stepping its own progress.
        return this.seekBar.performAccessibilityAction(action, bundle);
    }
}
