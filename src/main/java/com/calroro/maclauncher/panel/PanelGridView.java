/*
 * Lays out the control-center modules in a fixed-column grid and runs its edit mode. setItems
 * rebuilds the children from itemViews. onMeasure packs the items with computeRowCount into
 * positions and sizes the rows from the one-row modules. onLayout then places each view from its
 * position, so positions and rowHeights are only valid after a measure pass. In edit mode the grid
 * takes every touch, and a tap runs select, which keeps one PanelSelection and its PopupMenu at a
 * time. dispatchDraw outlines the modules over their content.
 */
package com.calroro.maclauncher.panel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.EditModeAware;
import unnamed.PanelItem;
import unnamed.PanelSelection;
import unnamed.PanelSizes;
import unnamed.ShadeBuilder;
import unnamed.ShadeSpec;

/**
 * Control-center grid. Module views are registered by key in itemViews; the items list says which
 * of them are shown, in which order and how many columns and rows each covers. Items are packed
 * row by row into the first cells where they fit. A row is as tall as its tallest one-row module,
 * and never lower than the style's row height. The style's margin is kept on both sides.
 * While editing, the modules are outlined and take no touches themselves: a tap picks a module
 * and opens the menu of what can be done to it (labels in the order remove, resize, turn, move
 * earlier, move later); the chosen action goes to the listener.
 */
public class PanelGridView extends ViewGroup {
    /**
     * Edit mode flag; change it through setEditing so the children and the selection follow.
     */
    public boolean editing;
    /**
     * Module views by item key, filled from outside; the map is raw, so values are cast to View
     * where read. A view here that no item names is never added as a child.
     */
    public final HashMap itemViews = new HashMap();
    /**
     * Height of each packed row, written by onMeasure and read by spanHeight and rowTop, and so by
     * onLayout.
     */
    public int[] rowHeights = new int[0];
    public final ArrayList<PanelItem> items = new ArrayList<>();
    /**
     * Item key to {row, column, columnSpan, rowSpan}, cleared and refilled on every measure.
     */
    public final HashMap positions = new HashMap();
    public ShadeSpec style;
    public PanelSizes sizes;
    /**
     * Menu labels indexed by action: a label's index is the action number passed to the listener.
     */
    public CharSequence[] labels;
    public OnModuleActionListener listener;
    /**
     * The picked module and its open menu; null when nothing is picked.
     */
    public PanelSelection selection;
    /**
     * Paint and rect are reused on every draw rather than made per frame.
     */
    public final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF outlineRect = new RectF();

    /** Receives the action picked in a module's edit menu (its index in the labels). */
    public interface OnModuleActionListener {
        /**
         * Called after the selection is cleared and the menu closed.
         */
        void onModuleAction(String moduleId, int action);
    }

    public PanelGridView(Context context) {
        this(context, null);
    }

    public PanelGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Default style built from the context; setStyle replaces it.
        this.style = new ShadeSpec(new ShadeBuilder(context));
    }

    /**
     * Places the items in a grid of the given width and returns how many rows it takes. Each
     * position gets {row, column, columnSpan, rowSpan}; spans are clamped to 1..columns. An item
     * takes the first free cell, scanning rows top to bottom and columns left to right, where its
     * whole block is free. Example: with 4 columns, a 2x2 item then four 1x1 items fill rows 0-1
     * as [A A B C] [A A D E].
     */
    public static int computeRowCount(List<PanelItem> items, int columns, HashMap positions) {
        // One boolean row per grid row, grown only as far as the placed blocks reach.
        ArrayList<boolean[]> taken = new ArrayList<>();
        int rowCount = 0;
        for (PanelItem item : items) {
            // A span wider than the grid is cut to the full width and spans below 1 become 1;
            // rowSpan has no upper cap.
            int colSpan = Math.max(1, Math.min(columns, item.columnSpan));
            int rowSpan = Math.max(1, item.rowSpan);
            // The row loop always ends, because rows at or past taken's size count as free, so
            // column 0 fits there.
            for (int row = 0; ; row++) {
                int col = findFreeColumn(taken, row, columns, colSpan, rowSpan);
                if (col >= 0) {
                    for (int r = row; r < row + rowSpan; r++) {
                        // Rows are added as the block needs them, so a 3-row item placed on row 0
                        // creates rows 0 to 2.
                        while (taken.size() <= r) {
                            taken.add(new boolean[columns]);
                        }
                        for (int c = col; c < col + colSpan; c++) {
                            taken.get(r)[c] = true;
                        }
                    }
                    // A key that appears twice keeps only its last block here, while both blocks
                    // stay marked as taken.
                    positions.put(item.key, new int[]{row, col, colSpan, rowSpan});
                    // The row count is the deepest block bottom of any item, not just the last
                    // one's.
                    rowCount = Math.max(rowCount, row + rowSpan);
                    break;
                }
            }
        }
        return rowCount;
    }

    /**
     * Returns the leftmost column where a colSpan by rowSpan block starting at row meets no taken
     * cell, or -1. Rows not yet in taken count as empty. Example: 4 columns, row 0 is [A A B -],
     * colSpan 2: columns 0 and 1 hit A, column 2 hits B, column 3 would overrun, so the result is
     * -1 and the caller tries the next row.
     */
    public static int findFreeColumn(ArrayList<boolean[]> taken, int row, int columns, int colSpan, int rowSpan) {
        for (int col = 0; col + colSpan <= columns; col++) {
            boolean free = true;
            // The free flag in the loop condition stops the row scan at the first taken cell.
            for (int r = row; r < row + rowSpan && r < taken.size() && free; r++) {
                for (int c = col; c < col + colSpan; c++) {
                    if (taken.get(r)[c]) {
                        free = false;
                        break;
                    }
                }
            }
            if (free) {
                return col;
            }
        }
        return -1;
    }

    public final List<PanelItem> getItems() {
        return this.items;
    }

    public final ShadeSpec getStyle() {
        return this.style;
    }

    public final int getRowSpacing() {
        return this.style.rowGap;
    }

    public final int getDefaultRowHeight() {
        return this.style.rowHeight;
    }

    /**
     * First item with the key, or -1; item keys must not be null, since equals is called on them.
     */
    public final int indexOf(String key) {
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).key.equals(key)) {
                return i;
            }
        }
        return -1;
    }

    public void setStyle(ShadeSpec shadeSpec) {
        // Only a new layout is requested; the children stay as they are.
        this.style = shadeSpec;
        requestLayout();
    }

    /**
     * The list is copied, so later changes to the caller's list do not reach the grid. The
     * children are rebuilt before the layout request so the next measure sees them.
     */
    public void setItems(List<PanelItem> list) {
        this.items.clear();
        this.items.addAll(list);
        rebuildLayout();
        requestLayout();
    }

    /**
     * Makes the children the registered views of the items, in item order. Items whose view is
     * not registered keep their cells empty.
     */
    public final void rebuildLayout() {
        // Every child is removed, including any that is tied to no item.
        removeAllViews();
        for (PanelItem item : this.items) {
            View view = (View) this.itemViews.get(item.key);
            if (view == null) {
                continue;
            }
            // A view can have only one parent, and adding one still attached elsewhere throws, so
            // it is detached first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view);
            // New children take the current edit mode at once.
            if (view instanceof EditModeAware) {
                ((EditModeAware) view).setEditMode(this.editing);
            }
        }
    }

    /**
     * sizes, labels and listener are read only when a module is selected, so changes take effect
     * from the next tap.
     */
    public void setSizes(PanelSizes panelSizes) {
        this.sizes = panelSizes;
    }

    public void setLabels(CharSequence[] menuLabels) {
        this.labels = menuLabels;
    }

    public void setListener(OnModuleActionListener onModuleActionListener) {
        this.listener = onModuleActionListener;
    }

    public void setEditing(boolean enabled) {
        // With the same state there is nothing to do, and the children are not told again.
        if (this.editing == enabled) {
            return;
        }
        this.editing = enabled;
        if (!enabled) {
            // Leaving edit mode closes any open menu.
            clearSelection();
        }
        // Redraws to show or hide the outlines.
        invalidate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof EditModeAware) {
                ((EditModeAware) getChildAt(i)).setEditMode(enabled);
            }
        }
    }

    public final void clearSelection() {
        // The field is cleared before the dismiss, so the menu's dismiss listener no longer finds
        // its own selection and does not clear or redraw a second time.
        PanelSelection current = this.selection;
        this.selection = null;
        if (current != null) {
            current.menu.dismiss();
            invalidate();
        }
    }

    /**
     * Picks a module and opens its menu with the actions it allows: remove only for removable
     * modules, resize only with more than one size, turn only for a module that is not square,
     * and moves only where there is a place to move to.
     */
    public final void select(String key) {
        // Any earlier menu is closed first, so only one is open at a time.
        clearSelection();
        View view = (View) this.itemViews.get(key);
        int index = indexOf(key);
        // An unknown key, an unregistered view or missing labels means no menu and, after the
        // clear above, no selection.
        if (view == null || index < 0 || this.labels == null) {
            return;
        }
        PopupMenu menu = new PopupMenu(getContext(), view);
        PanelItem item = this.items.get(index);
        // The index in this array is the action number, and without sizes only the moves can be
        // offered. Example: the first of three modules, removable, with one size and square, gets
        // only remove (0) and move later (4).
        boolean[] allowed = {
                this.sizes != null && this.sizes.isRemovable(key),
                this.sizes != null && this.sizes.canResize(key),
                this.sizes != null && this.sizes.canTurn(item),
                index > 0,
                index < this.items.size() - 1};
        // Labels shorter than five cut off the later actions.
        for (int action = 0; action < allowed.length && action < this.labels.length; action++) {
            if (allowed[action]) {
                // Item id and order both take the action number, so ids match the listener's
                // action and the menu keeps the labels' order even with gaps.
                menu.getMenu().add(Menu.NONE, action, action, this.labels[action]);
            }
        }
        PanelSelection picked = new PanelSelection(key, menu);
        menu.setOnMenuItemClickListener(menuItem -> {
            // The selection is cleared before the listener runs, so a listener that changes the
            // items finds no stale pick.
            clearSelection();
            if (this.listener != null) {
                this.listener.onModuleAction(key, menuItem.getItemId());
            }
            return true;
        });
        menu.setOnDismissListener(popupMenu -> {
            // Only this menu's own selection is cleared, so a menu dismissed after another module
            // was picked leaves the new pick alone.
            if (this.selection == picked) {
                this.selection = null;
                invalidate();
            }
        });
        // The selection is set before show, so the highlight is drawn while the menu is open.
        this.selection = picked;
        invalidate();
        menu.show();
    }

    /** The key of the module shown at a point of this view, or null. */
    public final String moduleAt(float x, float y) {
        // Scanned in item order and the first hit wins; only views attached here and visible
        // count. Right and bottom edges are excluded, so a point on a shared edge belongs to the
        // next module.
        for (PanelItem item : this.items) {
            View view = (View) this.itemViews.get(item.key);
            if (view != null && view.getParent() == this && view.getVisibility() == View.VISIBLE
                    && x >= view.getLeft() && x < view.getRight() && y >= view.getTop() && y < view.getBottom()) {
                return item.key;
            }
        }
        return null;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // While editing, every touch is the grid's own.
        return this.editing || super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (!this.editing) {
            return super.onTouchEvent(motionEvent);
        }
        // Only the finger's lift acts, and a tap on empty space clears the pick.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
            String key = moduleAt(motionEvent.getX(), motionEvent.getY());
            if (key != null) {
                select(key);
            } else {
                clearSelection();
            }
        }
        // Returning true for DOWN as well keeps the rest of the gesture coming here.
        return true;
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the outlines and the highlight lie over them.
        super.dispatchDraw(canvas);
        if (!this.editing) {
            return;
        }
        ShadeSpec spec = this.style;
        for (PanelItem item : this.items) {
            View view = (View) this.itemViews.get(item.key);
            if (view == null || view.getParent() != this || view.getVisibility() != View.VISIBLE) {
                continue;
            }
            // Inset by half the stroke, so the outline stays within the module's bounds.
            float inset = spec.outlineWidth / 2.0f;
            this.outlineRect.set(view.getLeft() + inset, view.getTop() + inset, view.getRight() - inset, view.getBottom() - inset);
            // The corner radius follows the outline's height and the style's corner percentage.
            float radius = spec.tileShape.radiusFor(this.outlineRect.height(), spec.cornerPercent);
            // The picked module is filled with the highlight, every module is outlined.
            if (this.selection != null && this.selection.moduleId.equals(item.key)) {
                this.outlinePaint.setStyle(Paint.Style.FILL);
                this.outlinePaint.setColor(spec.highlightColor);
                canvas.drawRoundRect(this.outlineRect, radius, radius, this.outlinePaint);
            }
            this.outlinePaint.setStyle(Paint.Style.STROKE);
            this.outlinePaint.setStrokeWidth(spec.outlineWidth);
            this.outlinePaint.setColor(spec.outlineColor);
            canvas.drawRoundRect(this.outlineRect, radius, radius, this.outlinePaint);
        }
    }

    public final int cellWidth(int width) {
        ShadeSpec spec = this.style;
        // Example: width 1080, no padding, margin 24, 4 columns, gap 16 gives inner 1080 − 48 − 48
        // = 984 and a cell of 246. Integer division drops the remainder, and a width that is too
        // narrow gives 0 rather than a negative size.
        int inner = width - getPaddingLeft() - getPaddingRight() - (2 * spec.margin) - ((spec.columns - 1) * spec.columnGap);
        return Math.max(0, inner / spec.columns);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken as given, whatever the spec's mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        ShadeSpec spec = this.style;
        // Positions are recomputed on each measure, so changes to the items or the style take
        // effect here.
        this.positions.clear();
        int rowCount = computeRowCount(this.items, spec.columns, this.positions);
        int cell = cellWidth(width);
        int[] heights = new int[rowCount];
        // Rows start at the style's height, and a one-row module can only raise them.
        Arrays.fill(heights, spec.rowHeight);
        // One-row modules are measured first; they set the height of their row.
        for (PanelItem item : this.items) {
            View view = (View) this.itemViews.get(item.key);
            int[] position = (int[]) this.positions.get(item.key);
            if (view == null || view.getParent() != this || position == null || position[3] != 1) {
                continue;
            }
            // The height is left unspecified to learn the module's natural height; multi-row
            // modules are skipped and never change a row's height.
            view.measure(MeasureSpec.makeMeasureSpec(spanWidth(cell, position[2]), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heights[position[0]] = Math.max(heights[position[0]], view.getMeasuredHeight());
        }
        // Heights are stored before the second pass, because spanHeight reads them.
        this.rowHeights = heights;
        for (PanelItem item : this.items) {
            View view = (View) this.itemViews.get(item.key);
            int[] position = (int[]) this.positions.get(item.key);
            if (view == null || view.getParent() != this || position == null) {
                continue;
            }
            // Every placed module is then measured exactly to its block, so one-row modules fill
            // their row's final height.
            view.measure(MeasureSpec.makeMeasureSpec(spanWidth(cell, position[2]), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(spanHeight(position[0], position[3]), MeasureSpec.EXACTLY));
        }
        // Children that belong to no item take no space.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child must be measured before layout, so these get a zero size.
            if (!this.itemViews.containsValue(child)) {
                child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
            }
        }
        // rowTop(rowCount) counts a gap after the last row, which is taken off. Example: rows 100
        // and 120 with gap 10 give rowTop(2) = 240 and a height of 230.
        int height = rowCount > 0 ? rowTop(rowCount) - spec.rowGap : 0;
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    public final int spanWidth(int cell, int columnSpan) {
        // Example: cell 246, span 2, gap 16 gives 246 × 2 + 16 = 508.
        return (cell * columnSpan) + (this.style.columnGap * (columnSpan - 1));
    }

    public final int spanHeight(int row, int rowSpan) {
        // Gaps between the covered rows plus their heights; rows past rowHeights add nothing.
        // Example: row 0, span 2, heights 100 and 120, gap 10 gives 10 + 100 + 120 = 230.
        int height = this.style.rowGap * (rowSpan - 1);
        for (int r = row; r < row + rowSpan && r < this.rowHeights.length; r++) {
            height += this.rowHeights[r];
        }
        return height;
    }

    /**
     * Top of a row inside the padding: every earlier row and its gap. The margin is kept on the
     * left and right only, so the rows start right below the padding (as PanelFoldLayout counts).
     */
    public final int rowTop(int row) {
        int top = 0;
        for (int r = 0; r < row && r < this.rowHeights.length; r++) {
            top += this.rowHeights[r] + this.style.rowGap;
        }
        return top;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Uses the same width as onMeasure did, so the columns line up with the measured sizes.
        int cell = cellWidth(right - left);
        for (PanelItem item : this.items) {
            View view = (View) this.itemViews.get(item.key);
            int[] position = (int[]) this.positions.get(item.key);
            if (view == null || view.getParent() != this || position == null) {
                continue;
            }
            // Each earlier column adds one cell and one gap.
            int x = getPaddingLeft() + this.style.margin + (position[1] * (cell + this.style.columnGap));
            int y = getPaddingTop() + rowTop(position[0]);
            // The size comes from the last measure pass, and the position from the positions
            // filled there.
            view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
        }
    }
}
