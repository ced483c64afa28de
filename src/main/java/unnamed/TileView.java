/*
 * Plays a sliding number-tile game on a 4 x 4 array. A touch down and up form a swipe, which is
 * posted with the round's generation and applied by slide. push packs and joins each line in the
 * swipe direction, walking it through placeOf. slide adds the points, adds a tile and checks
 * whether any direction can still move. onDraw colours each tile by its power of two. start must
 * run before swipes count, because it sets ready.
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
 * A tile board: numbered tiles on a 4 x 4 board, all pushed one way by a swipe; two equal tiles
 * pushed together join into one of their sum, which scores it. After a move that changed the
 * board a 2 (now and then a 4) comes in a free place; the round is over when no swipe changes the
 * board. A move of the current round applies, then the board redraws (DispatchRunnable kind 5).
 */
public class TileView extends GenerationView {
    public static final int SIDE = 4;
    /** Swipe directions. */
    public static final int LEFT = 0, RIGHT = 1, UP = 2, DOWN = 3;

    /**
     * Cell values row by row, with 0 for empty; index = row * 4 + column.
     */
    public final int[] cells = new int[SIDE * SIDE];
    public final Random random = new Random();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float downX;
    public float downY;

    public TileView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** A new round: an empty board with two tiles. */
    public final void start() {
        // The generation moves on first, so moves posted in the previous round no longer apply to
        // the fresh board.
        nextGeneration();
        Arrays.fill(cells, 0);
        score = 0;
        won = false;
        addTile();
        addTile();
        ready = true;
        startTime = currentTime();
        invalidate();
    }

    public final void addTile() {
        int free = 0;
        for (int cell : cells) {
            if (cell == 0) {
                free++;
            }
        }
        if (free == 0) {
            return;
        }
        // pick chooses the n-th free cell in board order: with free cells at 3, 7 and 9 and pick
        // 1, cell 7 gets the tile. A 4 comes one time in ten.
        int pick = random.nextInt(free);
        for (int i = 0; i < cells.length; i++) {
            if (cells[i] == 0 && pick-- == 0) {
                cells[i] = random.nextInt(10) == 0 ? 4 : 2;
                return;
            }
        }
    }

    /** The place of the step-th cell of line (a row or a column) as the swipe pushes it, nearest the far side first. */
    public static int placeOf(int direction, int line, int step) {
        switch (direction) {
            case LEFT: return line * SIDE + step;
            case RIGHT: return line * SIDE + SIDE - 1 - step;
            case UP: return step * SIDE + line;
            default: return (SIDE - 1 - step) * SIDE + line;
        }
    }

    /** Pushes the board one way; the points of the joined tiles; whether anything moved into changed. */
    public static int push(int[] board, int direction, boolean[] changed) {
        int points = 0;
        for (int line = 0; line < SIDE; line++) {
            int[] packed = new int[SIDE];
            int count = 0;
            boolean joined = false;
            for (int step = 0; step < SIDE; step++) {
                int value = board[placeOf(direction, line, step)];
                if (value == 0) {
                    continue;
                }
                // A tile joins only the last packed tile, and only if that tile is not itself a
                // fresh join. [2, 2, 4, 4] pushed left becomes [4, 8, 0, 0] and scores 12; [2, 2,
                // 2, 0] becomes [4, 2, 0, 0].
                if (count > 0 && !joined && packed[count - 1] == value) {
                    packed[count - 1] = value * 2;
                    points += value * 2;
                    joined = true;
                } else {
                    packed[count++] = value;
                    joined = false;
                }
            }
            for (int step = 0; step < SIDE; step++) {
                int place = placeOf(direction, line, step);
                // The unused slots of packed are 0, which clears the cells the tiles left; any
                // difference marks the board changed.
                if (board[place] != packed[step]) {
                    changed[0] = true;
                }
                board[place] = packed[step];
            }
        }
        return points;
    }

    /** A swipe: the board pushed, a tile added, and the round over once no swipe changes anything. */
    public final void slide(int direction) {
        if (finished) {
            return;
        }
        boolean[] changed = new boolean[1];
        // A swipe that changes nothing also joins nothing, so it adds 0 points and no tile.
        score += push(cells, direction, changed);
        if (!changed[0]) {
            return;
        }
        addTile();
        boolean canMove = false;
        // Each direction is tried on a copy so the real board stays as it is; a full board with
        // two equal neighbours still counts as movable.
        for (int d = 0; d < 4 && !canMove; d++) {
            boolean[] would = new boolean[1];
            push(cells.clone(), d, would);
            canMove = would[0];
        }
        for (int cell : cells) {
            // won stays true once any tile reaches 2048; only start clears it.
            won |= cell >= 2048;
        }
        if (!canMove) {
            finished = true;
        }
        // Called after every swipe that changes the board, including the one that ends the round.
        moved();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && ready) {
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            // a swipe is a drag of at least 24 dp, along its longer side
            if (Math.max(Math.abs(dx), Math.abs(dy)) >= dp(24)) {
                // dx = -50 with dy = 10 gives LEFT; a tie between the two goes to the vertical
                // directions.
                int direction = Math.abs(dx) > Math.abs(dy) ? (dx < 0 ? LEFT : RIGHT) : (dy < 0 ? UP : DOWN);
                // The generation read now ties the move to this round, while slide runs later from
                // the posted task.
                post(new DispatchRunnable(this, generation, (Runnable) () -> slide(direction), (byte) 5));
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Tiles are square and sized on the shorter side, with a 3 px gap at each edge.
        float cell = Math.min(getWidth(), getHeight()) / (float) SIDE;
        paint.setTextSize(cell * 0.35f);
        for (int i = 0; i < cells.length; i++) {
            float left = (i % SIDE) * cell;
            float top = (i / SIDE) * cell;
            int value = cells[i];
            int level = value == 0 ? 0 : Integer.numberOfTrailingZeros(value);
            // level is the tile's power of two. A 2 gives level 1, hue 36 and saturation 0.28; a
            // 2048 gives level 11, hue 356 and saturation capped at 1.
            paint.setColor(value == 0 ? Color.LTGRAY : Color.HSVToColor(new float[]{(40 - level * 4 + 360) % 360, Math.min(1f, 0.2f + level * 0.08f), 0.95f}));
            canvas.drawRect(left + 3, top + 3, left + cell - 3, top + cell - 3, paint);
            if (value != 0) {
                paint.setColor(Color.BLACK);
                canvas.drawText(String.valueOf(value), left + cell / 2, top + cell * 0.62f, paint);
            }
        }
    }
}
