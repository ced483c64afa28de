/*
 * Clips a grid panel to a fold: when folded, a first child that is a PanelGridView shows only a
 * row count grown from foldRows, and items ending below it are hidden. countVisibleRows asks
 * PanelGridView.computeRowCount for each item's placement. onMeasure turns the resulting row count
 * into a height from the grid's row heights and spacing. onLayout then hides or shows each item
 * view to match. Views listed in animatingViews are left alone, and only setFoldRows requests a
 * new layout itself.
 */
package com.calroro.maclauncher.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import unnamed.PanelItem;

public class PanelFoldLayout extends FrameLayout {

    /**
     * Stays 0 until setFoldRows is called, which never stores less than 1.
     */
    public int foldRows;
    public boolean folded;
    /**
     * Keys are item views; onLayout leaves the visibility of any view found here untouched.
     */
    public final HashMap animatingViews = new HashMap();

    public PanelFoldLayout(Context context) {
        this(context, null);
    }

    public PanelFoldLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public final PanelGridView getGridView() {
        if (getChildCount() <= 0 || !(getChildAt(0) instanceof PanelGridView)) {
            return null;
        }
        return (PanelGridView) getChildAt(0);
    }

    public final HashSet getOverflowItemKeys(PanelGridView panelGridView) {
        HashMap hashMap = new HashMap();
        int visibleRows = countVisibleRows(panelGridView, hashMap);
        HashSet hashSet = new HashSet();
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            int[] position = (int[]) entry.getValue();
            // An item overflows when index 0 plus index 3 of its placement, its end row, passes
            // the fold; e.g. with 3 visible rows an item at row 2 spanning 2 ends at 4 and is
            // hidden.
            if (position[0] + position[3] > visibleRows) {
                hashSet.add((String) entry.getKey());
            }
        }
        return hashSet;
    }

    public final int countVisibleRows(PanelGridView panelGridView, HashMap hashMap) {
        if (hashMap == null) {
            hashMap = new HashMap();
        }
        // computeRowCount fills hashMap with each item's key and placement array, which
        // getOverflowItemKeys reads back after this call.
        int totalRows = PanelGridView.computeRowCount(panelGridView.getItems(), panelGridView.getStyle().columns, hashMap);
        int rows = this.foldRows;
        // Items starting above the fold stay whole, so the fold grows to their last row.
        for (int[] position : (Collection<int[]>) hashMap.values()) {
            if (position[0] < this.foldRows) {
                rows = Math.max(rows, position[0] + position[3]);
            }
        }
        // Example: foldRows 2 and an item at row 1 spanning 2 rows give 3, then capped by the
        // grid's total row count.
        return Math.min(rows, totalRows);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        PanelGridView gridView = getGridView();
        if (gridView != null) {
            // When unfolded, the empty set makes every item view that is not animating visible
            // again.
            Set overflowItemKeys = this.folded ? getOverflowItemKeys(gridView) : new HashSet();
            for (PanelItem item : gridView.getItems()) {
                String key = item.key;
                View view = (View) gridView.itemViews.get(key);
                if (view != null && !this.animatingViews.containsKey(view)) {
                    // Items below the fold are made INVISIBLE, the rest VISIBLE.
                    int visibility = overflowItemKeys.contains(item.key) ? 4 : 0;
                    // Visibility is only written when it changes, so repeated layouts leave views
                    // that are already right untouched.
                    if (view.getVisibility() != visibility) {
                        view.setVisibility(visibility);
                    }
                }
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        PanelGridView gridView = getGridView();
        if (this.folded && gridView != null) {
            int visibleRows = countVisibleRows(gridView, null);
            // Only the top paddings are added; the total is later capped by the height
            // super.onMeasure already chose.
            int padding = getPaddingTop() + gridView.getPaddingTop();
            int contentHeight = 0;
            if (visibleRows > 0) {
                contentHeight = (visibleRows - 1) * gridView.getRowSpacing();
                for (int row = 0; row < visibleRows; row++) {
                    int[] rowHeights = gridView.rowHeights;
                    // Rows past the rowHeights array fall back to the default height; e.g. 3 rows,
                    // heights {100, 120}, default 90 and spacing 8 give 16 + 310 = 326.
                    contentHeight = row < rowHeights.length ? rowHeights[row] + contentHeight : gridView.getDefaultRowHeight() + contentHeight;
                }
            }
            // Folding can only shrink the view, never make it taller than its normal measurement.
            setMeasuredDimension(getMeasuredWidth(), Math.min(getMeasuredHeight(), contentHeight + padding));
        }
    }

    public void setFoldRows(int rows) {
        this.foldRows = Math.max(1, rows);
        // Re-runs measure and layout so the new fold takes effect.
        requestLayout();
    }
}
