/*
 * Runs a 3 x 3 sliding-tiles round on top of the game base class. shuffle starts a round by
 * scrambling a solved board with legal slides. A tap at the end of a touch is turned into a board
 * place, and the move is posted along with the board's current generation. slide moves the tile,
 * counts the move and, once the tiles are back in order, ends the round and sets the score. onDraw
 * paints the tiles straight from the tiles array, so any change to the array shows after the next
 * invalidate.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import java.util.Random;

/**
 * A sliding-tiles board: eight numbered tiles and a gap on a 3 x 3 board, to be put in order. A
 * tapped tile beside the gap slides into it; a move applies only while no slide animation runs
 * (DispatchRunnable kind 4).
 */
public class SlideView extends GenerationView {
    public static final int SIDE = 3;

    /** The tile in each place, 0 for the gap. */
    public final int[] tiles = new int[SIDE * SIDE];
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int moves;

    public SlideView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** A new board: the tiles in order, then moved about by random slides, so it can be solved. */
    public final void shuffle(Random random) {
        nextGeneration();
        // With i from 0 to 8, (i + 1) % 9 gives 1..8 and then 0, which is the solved board with
        // the gap in the last place.
        for (int i = 0; i < tiles.length; i++) {
            tiles[i] = (i + 1) % tiles.length;
        }
        // This holds the place the gap just left, so the next random slide cannot undo the one
        // before it.
        int previous = -1;
        // If the 40 slides happen to land back on the solved board, another 40 are run.
        while (isSolved()) {
            for (int step = 0; step < 40; step++) {
                int gap = gapIndex();
                // A place has at most four neighbours. Even with one of them excluded, a corner
                // gap has one left, so count is never 0.
                int[] candidates = new int[4];
                int count = 0;
                for (int place = 0; place < tiles.length; place++) {
                    if (place != previous && besideGap(place, gap)) {
                        candidates[count++] = place;
                    }
                }
                int place = candidates[random.nextInt(count)];
                // The gap moves to the tile's place, and the place it leaves is excluded next
                // time.
                previous = gap;
                tiles[gap] = tiles[place];
                tiles[place] = 0;
            }
        }
        // The counters are reset only after shuffling, because shuffling changes the board without
        // counting any moves.
        moves = 0;
        score = 0;
        won = false;
        ready = true;
        startTime = currentTime();
        invalidate();
    }

    public final int gapIndex() {
        for (int i = 0; i < tiles.length; i++) {
            if (tiles[i] == 0) {
                return i;
            }
        }
        return -1;
    }

    /** The places share a side. */
    public static boolean besideGap(int place, int gap) {
        int row = place / SIDE;
        int column = place % SIDE;
        // The check uses the distance in rows plus columns. Place 2 (row 0, column 2) and gap 3
        // (row 1, column 0) give 1 + 2 = 3, so they are not neighbours, even though their indices
        // differ by 1.
        return Math.abs(row - gap / SIDE) + Math.abs(column - gap % SIDE) == 1;
    }

    public final boolean isSolved() {
        // Only the first eight places are checked. If they hold 1..8, the last place must be the
        // gap.
        for (int i = 0; i < tiles.length - 1; i++) {
            if (tiles[i] != i + 1) {
                return false;
            }
        }
        return true;
    }

    /** The tile in place slides into the gap; a solved board ends the round (fewer moves, more points). */
    public final void slide(int place) {
        int gap = gapIndex();
        // A tap on the gap or on a tile not next to it does nothing and is not counted.
        if (!besideGap(place, gap)) {
            return;
        }
        tiles[gap] = tiles[place];
        tiles[place] = 0;
        moves++;
        if (isSolved()) {
            finished = true;
            won = true;
            // For example, 30 moves give 70 points, and any count of 99 or more still gives 1.
            score = Math.max(1, 100 - moves);
        }
        moved();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the end of a touch makes a move. Returning true below keeps the later events of the
        // gesture coming, which is how ACTION_UP arrives.
        if (event.getAction() == MotionEvent.ACTION_UP && ready && !finished) {
            // Cells are sized by the shorter side, so the board is square. Taps beyond it give a
            // column or row of 3 or more and are ignored.
            float cell = Math.min(getWidth(), getHeight()) / (float) SIDE;
            int column = (int) (event.getX() / cell);
            int row = (int) (event.getY() / cell);
            if (column < SIDE && row < SIDE) {
                int place = row * SIDE + column;
                // The move is not applied here; it is posted with the generation of the current
                // board.
                post(new DispatchRunnable(this, generation, (Runnable) () -> slide(place), (byte) 4));
            }
            performClick();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = Math.min(getWidth(), getHeight()) / (float) SIDE;
        // The text is 45% of a cell. A baseline at 65% of the cell's height puts the digits about
        // midway down.
        paint.setTextSize(cell * 0.45f);
        for (int i = 0; i < tiles.length; i++) {
            if (tiles[i] == 0) {
                continue;
            }
            float left = (i % SIDE) * cell;
            float top = (i / SIDE) * cell;
            paint.setColor(finished ? Color.rgb(52, 199, 89) : Color.rgb(0, 122, 255));
            // Each tile is drawn 3 px inside its cell, which leaves a 6 px line between
            // neighbouring tiles.
            canvas.drawRect(left + 3, top + 3, left + cell - 3, top + cell - 3, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(String.valueOf(tiles[i]), left + cell / 2, top + cell * 0.65f, paint);
        }
    }
}
