/*
 * A one-row board drawn as squares. playerMove marks a cell, checks for a full board and posts the
 * computer's turn 400 ms later. playAt marks the computer's cell and closes the player's open
 * stones beside it. While the thinking flag is set, player input is ignored. Each player move
 * increments moveToken, and DispatchRunnable2 carries that value.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * A row of cells the player and the computer take in turns. Cell states: 0 empty, 1 filled by a
 * spread, 2 the computer's, 3 the player's open stone, 4 the player's closed stone. The computer's
 * move is worked out after a pause (DispatchRunnable2 kind 6, for the current moveToken; difficulty
 * 1 plays looser); the game ends when no cell is empty.
 */
public final class GameBoardView extends GenerationView {
    public final int[] cells;
    /**
     * Reused by collectNeighbors; two slots suffice because a cell has at most a left and a right
     * neighbor.
     */
    public final int[] neighborBuffer = new int[2];
    public final Random random = new Random();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int difficulty;
    public int moveToken;
    public boolean thinking;
    public boolean gameOver;

    public GameBoardView(Context context, int length, int difficulty) {
        super(context);
        // Every cell starts at 0, which is empty.
        this.cells = new int[length];
        this.difficulty = difficulty;
    }

    /** The cells beside cell (left, right) into out; how many there are. */
    public final int collectNeighbors(int[] out, int cell) {
        int count = 0;
        // The end cells have one neighbor each; with 5 cells, cell 0 gives [1] and cell 4 gives
        // [3].
        if (cell > 0) {
            out[count++] = cell - 1;
        }
        if (cell < cells.length - 1) {
            out[count++] = cell + 1;
        }
        return count;
    }

    public final int stateAt(int[] board, int cell) {
        return board[cell];
    }

    /** The player takes a cell; the computer answers after a pause. */
    public final void playerMove(int cell) {
        // The move is ignored after the game ends, during the computer's pause, or on a cell
        // already taken.
        if (gameOver || thinking || cells[cell] != 0) {
            return;
        }
        cells[cell] = 3;
        checkOver();
        if (!gameOver) {
            thinking = true;
            // The token is incremented before posting, so any reply posted earlier carries an
            // older token.
            postDelayed(new DispatchRunnable2(this, ++moveToken, (byte) 6), 400L);
        }
        invalidate();
    }

    /** The computer takes choice (-1: nothing left); the player's stones beside it close. */
    public final void playAt(int choice) {
        if (choice >= 0) {
            cells[choice] = 2;
            int count = collectNeighbors(neighborBuffer, choice);
            for (int n = 0; n < count; n++) {
                // Only open stones (3) close to 4; every other state is left as it is.
                if (cells[neighborBuffer[n]] == 3) {
                    cells[neighborBuffer[n]] = 4;
                }
            }
        }
        // Runs even when choice is -1, so a board with no empty cell still ends the game.
        checkOver();
    }

    public final void checkOver() {
        // Any empty cell keeps the game going; a board of length 0 is over at once.
        for (int cell : cells) {
            if (cell == 0) {
                return;
            }
        }
        gameOver = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cells.length == 0) {
            return;
        }
        // Squares are sized from the view's width; a 400 px view with 5 cells gives 80 px squares,
        // each drawn 2 px inside its bounds.
        float size = getWidth() / (float) cells.length;
        // Indexed by cell state, 0 to 4.
        int[] colors = {Color.LTGRAY, Color.GRAY, Color.rgb(255, 59, 48), Color.rgb(0, 122, 255), Color.rgb(0, 64, 160)};
        for (int i = 0; i < cells.length; i++) {
            paint.setColor(colors[cells[i]]);
            canvas.drawRect(i * size + 2, 2, (i + 1) * size - 2, size - 2, paint);
        }
    }
}
