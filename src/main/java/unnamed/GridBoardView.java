/*
 * Draws a 9x9 grid sized to the smaller side, with thick lines every third. Once loaded, it draws
 * the non-zero values: givens in black, others green when solved and blue otherwise. isSolved
 * reads values only; givens, notes and startValues play no part there.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The sudoku board: 81 cells, row by row. givens are the puzzle's fixed digits, values what the
 * board shows now (0 for empty), startValues the loaded state a restart returns to, notes a bit
 * set of pencil marks per cell (bit d for digit d). TaskRunnable3 11 loads a puzzle for the
 * request still current.
 */
public final class GridBoardView extends View {
    public final int[] givens = new int[81];
    public final int[] values = new int[81];
    public final int[] startValues = new int[81];
    public final int[] notes = new int[81];
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int requestId;
    public boolean loaded;
    public boolean solved;

    public GridBoardView(Context context) {
        super(context);
        this.paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Every row, column and 3x3 box holds the digits 1 to 9 once. */
    public final boolean isSolved() {
        // unit is at once a row, a column and a box index, so one pass of 9 checks all 27 groups.
        for (int unit = 0; unit < 9; unit++) {
            int rows = 0, cols = 0, boxes = 0;
            for (int k = 0; k < 9; k++) {
                int r = this.values[unit * 9 + k];
                int c = this.values[k * 9 + unit];
                // Box unit starts at row (unit/3)*3 and column (unit%3)*3, and k walks it row by
                // row. Example: unit 4, k 5 gives row 4, column 5, cell 41.
                int b = this.values[((unit / 3) * 3 + k / 3) * 9 + (unit % 3) * 3 + k % 3];
                if (r == 0 || c == 0 || b == 0) {
                    return false;
                }
                // Bit d is set for digit d. A repeated digit sets no new bit, so some digit of
                // 1..9 is then missing.
                rows |= 1 << r;
                cols |= 1 << c;
                boxes |= 1 << b;
            }
            // 0x3FE has bits 1 to 9 set and bit 0 clear.
            if (rows != 0x3FE || cols != 0x3FE || boxes != 0x3FE) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A non-square view draws in the top-left square of its smaller side.
        float size = Math.min(getWidth(), getHeight());
        float cell = size / 9f;
        for (int i = 0; i <= 9; i++) {
            this.paint.setColor(Color.DKGRAY);
            this.paint.setStrokeWidth(i % 3 == 0 ? 4 : 1);
            canvas.drawLine(i * cell, 0, i * cell, size, this.paint);
            canvas.drawLine(0, i * cell, size, i * cell, this.paint);
        }
        if (!this.loaded) {
            return;
        }
        this.paint.setTextSize(cell * 0.6f);
        for (int i = 0; i < 81; i++) {
            int value = this.values[i];
            if (value == 0) {
                continue;
            }
            this.paint.setColor(this.givens[i] != 0 ? Color.BLACK : (this.solved ? Color.rgb(52, 168, 83) : Color.rgb(66, 133, 244)));
            float x = (i % 9) * cell + cell / 2;
            // Shifting by half of ascent plus descent centres the digit vertically on the cell's
            // middle.
            float y = (i / 9) * cell + cell / 2 - (this.paint.ascent() + this.paint.descent()) / 2;
            canvas.drawText(String.valueOf(value), x, y, this.paint);
        }
    }
}
