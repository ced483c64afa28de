/*
 * Draws a square grid of cells from parallel arrays and fills a cell when its solution index
 * equals selected. makeLevel builds those arrays. The grid's side is recovered from the array
 * length as the ceiling of its square root. The inherited ready, finished, won and score fields
 * gate play and record it, and a level is won once every cell is filled.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import java.util.Arrays;
import java.util.Random;

/**
 * Colour by number: each cell shows its hint number until it is filled with its colour. A loaded
 * level (DispatchRunnable kind 24) replaces the board.
 */
public final class ColorGridView extends GenerationView {
    /** The colours a level can use, in the order of their hint numbers. */
    public static final int[] PALETTE = {Color.rgb(255, 59, 48), Color.rgb(0, 122, 255), Color.rgb(52, 199, 89), Color.rgb(255, 204, 0), Color.rgb(175, 82, 222)};

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean[] filled = new boolean[0];
    public int[] colors = new int[0];
    public int[] hints = new int[0];
    public int[] solution = new int[0];
    public int level;
    /** The colour the player paints with (an index into colors, its hint number less one). */
    public int selected;

    public ColorGridView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * A level's board, worked out off the main thread: (2 + level) cells a side up to 6, each with a
     * colour of the palette (the first level's three, one more each level up to five).
     */
    public static ColorGridState makeLevel(int level, Random random) {
        // Level 1 gives a 3 by 3 board with 3 colours; level 4 and above give 6 by 6 with 5
        // colours.
        int side = Math.min(6, 2 + level);
        int[] colors = Arrays.copyOf(PALETTE, colorCount(level));
        int[] solution = new int[side * side];
        int[] hints = new int[solution.length];
        for (int i = 0; i < solution.length; i++) {
            solution[i] = random.nextInt(colors.length);
            // Each hint is the solution's colour index plus one, so hint 1 means the first palette
            // colour.
            hints[i] = solution[i] + 1;
        }
        return new ColorGridState(new boolean[solution.length], colors, hints, solution, level);
    }

    /** How many colours a level uses: three on the first, one more each level up to five. */
    public static int colorCount(int level) {
        return Math.min(PALETTE.length, 2 + level);
    }

    /** A tap on a cell paints it when the chosen colour is its own; another colour leaves it as it is. */
    public final void paintCell(int cell) {
        // Taps before the board is ready, after it is won, outside it or on a filled cell do
        // nothing.
        if (!ready || finished || cell < 0 || cell >= filled.length || filled[cell]) {
            return;
        }
        if (solution[cell] == selected) {
            filled[cell] = true;
            score++;
            if (isSolved()) {
                finished = true;
                won = true;
            }
        }
        // Reached for a wrong colour too, not only for a fill.
        moved();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The side is recovered from the cell count: 9 cells give 3.
        int side = (int) Math.ceil(Math.sqrt(filled.length));
        if (event.getAction() == MotionEvent.ACTION_UP && side > 0) {
            // Cells are square and sized from the shorter edge. At 900 by 1200 px with 3 cells a
            // side, each cell is 300 px, so a lift at (450, 700) hits column 1, row 2, which is
            // cell 7. Taps to the right of or below the grid are ignored.
            float cell = Math.min(getWidth(), getHeight()) / (float) side;
            int column = (int) (event.getX() / cell);
            int row = (int) (event.getY() / cell);
            if (column < side && row < side) {
                paintCell(row * side + column);
            }
            performClick();
        }
        // Returning true for every event, down included, keeps the gesture coming so that
        // ACTION_UP arrives.
        return true;
    }

    /** Whether every cell is filled with its solution colour. */
    public final boolean isSolved() {
        for (boolean cell : filled) {
            if (!cell) {
                return false;
            }
        }
        // Even with every cell filled, the board counts as unsolved while it is not ready.
        return ready;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = filled.length;
        int side = (int) Math.ceil(Math.sqrt(count));
        if (!ready || side == 0) {
            return;
        }
        float cell = Math.min(getWidth(), getHeight()) / (float) side;
        // Text is 45% of a cell, with its baseline at 65% of the cell height, so the number sits
        // near the middle.
        paint.setTextSize(cell * 0.45f);
        for (int i = 0; i < count; i++) {
            float left = (i % side) * cell;
            float top = (i / side) * cell;
            if (filled[i]) {
                paint.setColor(colors[solution[i]]);
                canvas.drawRect(left, top, left + cell, top + cell, paint);
            } else {
                paint.setColor(Color.LTGRAY);
                // Unfilled cells are inset by 1 px, leaving a thin gap between them, while filled
                // ones touch.
                canvas.drawRect(left + 1, top + 1, left + cell - 1, top + cell - 1, paint);
                paint.setColor(Color.DKGRAY);
                canvas.drawText(String.valueOf(hints[i]), left + cell / 2, top + cell * 0.65f, paint);
            }
        }
    }
}
