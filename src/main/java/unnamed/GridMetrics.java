/*
 * Works out the launcher's grid geometry in pixels. The constructor reads the density and calls
 * init, which picks the column count (saved preference or screen width) and sizes cells, icons and
 * labels from it. Once the container size is known, setContainerSize derives rows, columns, gap
 * and centering offsets. Every mapping method reads those shared public fields, so until
 * setContainerSize succeeds they see zero rows and columns and return null, EMPTY or cell 0,0.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public final class GridMetrics {
    public int cellWidth;
    public int cellHeight;
    public int gap;
    public int iconPadding;
    public int sidePadding;
    public int edgePadding;
    public int iconSize;
    public int labelOffset;
    public float labelTextSize;
    public int columns;
    public int rows;
    public int offsetX;
    public int offsetY;
    public int defaultColumns;
    public int containerWidth;
    public int containerHeight;

    public final float density;
    public final float scaledDensity;

    public GridMetrics(Context ctx) {
        density = ctx.getResources().getDisplayMetrics().density;
        scaledDensity = ctx.getResources().getDisplayMetrics().scaledDensity;
        init(ctx);
    }

    public static int computeColumns(Context ctx, int usableWidth) {
        SharedPreferences prefs = PreferenceHelper.getPreferences(ctx.getApplicationContext());
        String sizeKey = "gridColumns".concat(LauncherHelpers.getSizeSuffix(ctx, false));
        int saved;
        // Moves a value stored under the plain key over to the size-specific key
        if (!prefs.contains(sizeKey) && prefs.contains("gridColumns")) {
            saved = prefs.getInt("gridColumns", 0);
            prefs.edit().putInt(sizeKey, saved).remove("gridColumns").apply();
        } else {
            saved = prefs.getInt(sizeKey, 0);
        }
        // A saved count is clamped to at least 4 and at most maxColumns; zero or absent falls
        // through to the width rule.
        if (saved > 0) {
            return Math.max(4, Math.min(maxColumns(ctx), saved));
        }
        float screenDp = usableWidth / ctx.getResources().getDisplayMetrics().density;
        // Under 600 dp always gives 4; for example, 1080 px at density 3 is 360 dp, giving 4.
        return (screenDp < 600) ? 4 : columnsForWidth(ctx, usableWidth);
    }

    public static int columnsForWidth(Context ctx, int usableWidth) {
        float dp = ctx.getResources().getDisplayMetrics().density;
        int[] cellDpValues = {90, 80, 70};
        int idx = PreferenceHelper.getPreferences(ctx.getApplicationContext()).getInt("grid_size_v13", 1);
        // Preference index 0, 1 or 2 picks a 90, 80 or 70 dp cell; anything else falls back to 80.
        int cellSizeDp = cellDpValues[(idx >= 0 && idx < 3) ? idx : 1];
        float targetDp = cellSizeDp;
        // The width left after 13 dp margins on each side, divided by the cell size; for example,
        // 1600 px at density 2 gives (1600-52)/160 = 9.67, floored to 9.
        int available = (int) Math.floor((usableWidth - dp * (13 + 13)) / (targetDp * dp));
        return Math.max(4, Math.min(maxColumns(ctx), available));
    }

    /** A screen whose shortest side is at least 600 dp (a tablet), as the dock tells it. */
    public static boolean isLargeScreen(Context ctx) {
        return ctx.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * Start-up: a column count saved under the old plain key moves to this screen class's key
     * (computeColumns does the move on its first read).
     */
    public static void setup(Context ctx) {
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        computeColumns(ctx, Math.min(metrics.widthPixels, metrics.heightPixels));
    }

    public static int maxColumns(Context ctx) {
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        float minDim = Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density;
        float screenDp = minDim;
        // The shortest side in dp, less 26 dp of margin, divided by 48 dp and clamped to 4..12;
        // for example, 411 dp gives 385/48, so 8.
        return Math.max(4, Math.min(12, (int) Math.floor((screenDp - (13 + 13)) / 48f)));
    }

    public final void init(Context ctx) {
        iconPadding = scale(14);
        sidePadding = scale(13);
        edgePadding = scale(5);
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        int shortDim = Math.min(metrics.widthPixels, metrics.heightPixels);
        defaultColumns = computeColumns(ctx, shortDim);
        // Shares the short side among the columns after side padding and 4 dp spacings, with a
        // floor of 48 dp; for example, 1080 px at density 3 with 4 columns gives (1080-78-36)/4 =
        // 241.
        setCellSize(Math.max(scale(48), (shortDim - 2 * sidePadding - scale(4) * (defaultColumns - 1)) / defaultColumns));
    }

    public final int scale(int dp) {
        return Math.round(dp * density);
    }

    public final void setCellSize(int size) {
        cellWidth = size;
        cellHeight = size;
        // The ratio to an 80 dp reference cell scales the icon (32-72 dp), label offset and text
        // (9-14 sp); for example, 241 px at density 3 gives a ratio of 1.004 and a 163 px icon.
        float sizeRatio = size / (80f * density);
        iconSize = Math.round(Math.max(32f, Math.min(72f, 54 * sizeRatio)) * density);
        labelOffset = Math.round(6 * sizeRatio * density);
        labelTextSize = Math.max(9f, Math.min(14f, 11 * sizeRatio)) * scaledDensity;
    }

    public final boolean setContainerSize(int w, int h) {
        // A non-positive size leaves all fields untouched and reports no change.
        if (w <= 0 || h <= 0) return false;
        int oldCols = columns;
        int oldRows = rows;
        containerWidth = w;
        containerHeight = h;
        int spacing = scale(4);
        // Adding one spacing to the width lets n cells share n-1 spacings; for example,
        // (1080-78+12)/253 = 4 columns.
        columns = Math.max(1, (w - sidePadding * 2 + spacing) / (cellWidth + spacing));
        rows = Math.max(1, (int) Math.floor((double) h / (cellHeight + iconPadding)));
        // The smaller of the even horizontal and vertical gaps, so one gap fits both axes; for
        // example, min(116/5, 354/7) = 23.
        int hGap = Math.max(0, Math.min((w - cellWidth * columns) / (columns + 1), (h - cellHeight * rows) / (rows + 1)));
        gap = hGap;
        int totalW = cellWidth * columns + (columns - 1) * gap;
        int totalH = cellHeight * rows + (rows - 1) * gap;
        offsetX = Math.max(0, (w - totalW) / 2);
        offsetY = Math.max(0, (h - totalH) / 2);
        // True only when the column or row count changed, telling the caller the grid layout
        // changed.
        return columns != oldCols || rows != oldRows;
    }

    public final int getCellCount() {
        return columns * rows;
    }

    public final void getCellBounds(int row, int col, int colSpan, int rowSpan, Rect out) {
        int left = offsetX + col * (cellWidth + gap);
        int top = offsetY + row * (cellHeight + gap);
        // A span covers its inner gaps but no trailing gap; for example, col 1, span 2 with a 241
        // cell and 23 gap gives left 287, right 792.
        int right = left + cellWidth * colSpan + (colSpan - 1) * gap;
        int bottom = top + cellHeight * rowSpan + (rowSpan - 1) * gap;
        out.set(left, top, right, bottom);
    }

    public final void getBoundsForCell(CellRect cell, Rect out) {
        getCellBounds(cell.row, cell.col, cell.colSpan, cell.rowSpan, out);
    }

    public final CellRect pixelToCell(int px, int py) {
        if (columns <= 0 || rows <= 0 || cellWidth <= 0 || cellHeight <= 0) return null;
        // Rounding picks the cell whose left and top edges lie within half a stride of the point,
        // not the cell containing it.
        int col = Math.round((float) (px - offsetX) / (cellWidth + gap));
        int row = Math.round((float) (py - offsetY) / (cellHeight + gap));
        if (row < 0 || col < 0 || row >= rows || col >= columns) return null;
        return new CellRect(row, col, 1, 1);
    }

    public final CellRect pixelToNearestCell(float fx, float fy) {
        // Flooring takes the containing cell, then clamps to the grid, so the result is never
        // null.
        int col = (int) Math.floor((fx - offsetX) / (cellWidth + gap));
        col = Math.max(0, Math.min(Math.max(0, columns - 1), col));
        int row = (int) Math.floor((fy - offsetY) / (cellHeight + gap));
        row = Math.max(0, Math.min(Math.max(0, rows - 1), row));
        return new CellRect(row, col, 1, 1);
    }

    public final CellRect pixelToSpan(float fx, float fy, int spanCols, int spanRows) {
        int spanW = cellWidth * spanCols + (spanCols - 1) * gap;
        int spanH = cellHeight * spanRows + (spanRows - 1) * gap;
        // The point is treated as the span's center, so half the span is taken off before rounding
        // to a cell.
        float centerX = fx - spanW / 2f;
        float centerY = fy - spanH / 2f;
        int col = Math.round((centerX - offsetX) / (cellWidth + gap));
        // Clamping keeps the whole span inside the grid; with 4 columns, a 2-wide span starts at
        // column 2 at most.
        col = Math.max(0, Math.min(Math.max(0, columns - spanCols), col));
        int row = Math.round((centerY - offsetY) / (cellHeight + gap));
        row = Math.max(0, Math.min(Math.max(0, rows - spanRows), row));
        return new CellRect(row, col, spanCols, spanRows);
    }

    public final boolean isCellInBounds(CellRect cell) {
        if (!cell.isValid()) return false;
        if (cell.row < 0 || cell.col < 0) return false;
        // The span must end inside the grid, not only start inside it.
        if (cell.row + cell.rowSpan > rows || cell.col + cell.colSpan > columns) return false;
        return true;
    }

    public final int cellToIndex(CellRect cell) {
        // Row-major; indexToCell inverts it, so with 4 columns index 9 is row 2, col 1.
        return cell.row * columns + cell.col;
    }

    public final CellRect indexToCell(int idx) {
        if (columns <= 0) return CellRect.EMPTY;
        return new CellRect(idx / columns, idx % columns, 1, 1);
    }

    public final CellRect findEmptyCell(int px, int py) {
        if (columns <= 0 || rows <= 0) return null;
        // The tolerance is a quarter cell on each axis, measured against each cell's top-left
        // corner.
        int halfW = cellWidth / 4;
        int halfH = cellHeight / 4;
        Rect bounds = new Rect();
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                getCellBounds(r, c, 1, 1, bounds);
                // Returns the first cell in row-major order whose corner is near the point,
                // without checking what the cell holds.
                if (Math.abs(bounds.left - px) <= halfW && Math.abs(bounds.top - py) <= halfH) {
                    return new CellRect(r, c, 1, 1);
                }
            }
        }
        return null;
    }
}
