/*
 * Lays its children out on a grid of fixed-size cells, each child measured to exactly gapX by gapY
 * with paddingPx between cells. The column count comes from availableWidth, which
 * setAvailableWidth stores before asking for a new layout. measureHeight lets a caller work out
 * the grid's height for a given item count before laying out. onMeasure sizes the grid to the
 * columns it actually fills, and onLayout centres those columns in the space it was given.
 */
package com.calroro.maclauncher.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The grid of an open home folder's items (HomeFolderView): its children are laid out in rows of
 * equal cells, as many cells a row as fit the width it was given, left to right and top to bottom.
 * gapX and gapY are the cell's width and height (the desktop's cell size, so items look the same
 * as on the page), paddingPx the space between cells.
 */
public class HomeFolderGrid extends ViewGroup {
    /**
     * These fields are public, and writing them does not request a layout; only setAvailableWidth
     * does.
     */
    public int gapX;
    public int gapY;
    public int paddingPx;
    public int availableWidth;

    public HomeFolderGrid(Context context) {
        super(context);
    }

    public HomeFolderGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The width the cells may take; the number of columns follows from it. */
    public final void setAvailableWidth(int width) {
        // Only a real change calls requestLayout, so repeating the same width costs nothing.
        if (availableWidth != width) {
            availableWidth = width;
            requestLayout();
        }
    }

    public final int getGap() {
        return paddingPx;
    }

    public final int getColumns() {
        if (gapX <= 0 || availableWidth <= 0) return 1;
        // Adding paddingPx to the width accounts for the last cell having no gap after it. With a
        // width of 1000, gapX 200 and paddingPx 20, (1000 + 20) / 220 = 4 columns, since 4 cells
        // and 3 gaps take 860. A width narrower than one cell still gives 1 column.
        return Math.max(1, (availableWidth + paddingPx) / (gapX + paddingPx));
    }

    /** The height count items take in rows of getColumns() cells. */
    public final int measureHeight(int count) {
        if (count <= 0) return 0;
        // Rounds up: 10 items in 4 columns give (10 + 3) / 4 = 3 rows, so the height is 3 * gapY +
        // 2 * paddingPx.
        int rows = (count + getColumns() - 1) / getColumns();
        return rows * gapY + (rows - 1) * paddingPx;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int columns = getColumns();
        int childWidth = MeasureSpec.makeMeasureSpec(Math.max(0, gapX), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(Math.max(0, gapY), MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
        // Counts only the columns actually filled: 2 children in 4 columns give a width of two
        // cells. No children still measure as one cell wide.
        int used = Math.min(columns, Math.max(1, count));
        int width = used * gapX + (used - 1) * paddingPx + getPaddingLeft() + getPaddingRight();
        int height = measureHeight(count) + getPaddingTop() + getPaddingBottom();
        // resolveSize applies the parent's spec: EXACTLY takes the given size, and AT_MOST caps
        // the wanted size at it.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = getColumns();
        // The rows are centred in the width the grid was given.
        int rowWidth = Math.min(columns, Math.max(1, getChildCount())) * (gapX + paddingPx) - paddingPx;
        // Half the spare width goes on the left: with 1000 px inside the padding and a row width
        // of 860, each row starts 70 px in. A row wider than the space is pinned to the left by
        // Math.max(0, ...).
        int left = getPaddingLeft() + Math.max(0, (r - l - getPaddingLeft() - getPaddingRight() - rowWidth) / 2);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children fill row by row: with 4 columns, child 5 goes to column 5 % 4 = 1 of row 5
            // / 4 = 1.
            int x = left + (i % columns) * (gapX + paddingPx);
            int y = getPaddingTop() + (i / columns) * (gapY + paddingPx);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }
}
