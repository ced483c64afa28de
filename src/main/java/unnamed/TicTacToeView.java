/*
 * Draws a 3 x 3 board and takes the player's taps. Each tap fills a cell through makeMove, which
 * checks for a winner and passes the turn, then schedules the device's reply 400 ms later. The
 * board array is shared with the reply task, and minimax searches it in place, restoring each cell
 * it tries.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

/**
 * The tic-tac-toe game: nine cells (0 empty, 1 the player, 2 the device). A tap marks an empty
 * cell for the player; the device answers a moment later (TaskRunnable2 16: at difficulty 1 half
 * its moves are random, else the best cell by minimax).
 */
public final class TicTacToeView extends View {
    /**
     * The eight winning lines: three rows, three columns and both diagonals, as cell indexes 0 to
     * 8 read row by row.
     */
    private static final int[][] LINES = {{0, 1, 2}, {3, 4, 5}, {6, 7, 8}, {0, 3, 6}, {1, 4, 7}, {2, 5, 8}, {0, 4, 8}, {2, 4, 6}};
    public final int[] board = new int[9];
    public final Random random = new Random();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int difficulty;
    public int player = 1;
    public int winner;

    public TicTacToeView(Context context) {
        super(context);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(6f);
    }

    /** 1 or 2 for a full line of that mark, 3 for a full board without one, else 0. */
    public static int winnerOf(int[] board) {
        for (int[] line : LINES) {
            if (board[line[0]] != 0 && board[line[0]] == board[line[1]] && board[line[1]] == board[line[2]]) {
                return board[line[0]];
            }
        }
        // Reached only when no line is full, so a filled board that has a completed line reports
        // that line's owner, not 3.
        for (int cell : board) {
            if (cell == 0) return 0;
        }
        return 3;
    }

    /** The board's score for the device (2): a win sooner scores higher, a loss sooner lower, a draw 0. */
    public static int minimax(int depth, boolean maximizing, int[] board) {
        int winner = winnerOf(board);
        // Earlier outcomes weigh more: a device win found at depth 1 scores 9 and one at depth 3
        // scores 7, while a player win at depth 2 scores -8.
        if (winner == 2) return 10 - depth;
        if (winner == 1) return depth - 10;
        if (winner == 3) return 0;
        int best = maximizing ? Integer.MIN_VALUE : Integer.MAX_VALUE;
        for (int cell = 0; cell < 9; cell++) {
            // Each empty cell is tried, scored and cleared again, so the board passed in ends as
            // it started. A full board never reaches this loop, because winnerOf already returns
            // 3, so best is always replaced.
            if (board[cell] == 0) {
                board[cell] = maximizing ? 2 : 1;
                int score = minimax(depth + 1, !maximizing, board);
                board[cell] = 0;
                best = maximizing ? Math.max(best, score) : Math.min(best, score);
            }
        }
        return best;
    }

    /** The cell marked for the player whose turn it is; the turn passes unless the game is over. */
    public final void makeMove(int cell) {
        // The caller must pass an empty cell; makeMove does not check.
        this.board[cell] = this.player;
        this.winner = winnerOf(this.board);
        if (this.winner == 0) {
            this.player = this.player == 1 ? 2 : 1;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Every event returns true, so the down event is consumed and the following up is
        // delivered. Taps count only on the player's turn, with no winner yet, on a measured view.
        if (event.getAction() != MotionEvent.ACTION_UP || this.player != 1 || this.winner != 0 || getWidth() == 0 || getHeight() == 0) {
            return true;
        }
        // A tap at x = 150 in a 300 px wide view gives column 1, and the clamp keeps x equal to
        // the width in column 2. Row 2 with column 1 gives cell 7.
        int col = Math.min(2, (int) (event.getX() * 3 / getWidth()));
        int row = Math.min(2, (int) (event.getY() * 3 / getHeight()));
        int cell = row * 3 + col;
        if (this.board[cell] != 0) return true;
        makeMove(cell);
        invalidate();
        if (this.winner == 0) {
            // The device moves only while the game goes on; until then player is 2, so further
            // taps are ignored.
            postDelayed(new TaskRunnable2(this, (byte) 16), 400);
        }
        return true;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() / 3f;
        float h = getHeight() / 3f;
        this.paint.setColor(Color.GRAY);
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(w * i, 0, w * i, getHeight(), this.paint);
            canvas.drawLine(0, h * i, getWidth(), h * i, this.paint);
        }
        for (int cell = 0; cell < 9; cell++) {
            float x = (cell % 3) * w;
            float y = (cell / 3) * h;
            // The player's mark is a blue cross inset by a quarter of the cell; the device's mark
            // is a red circle whose radius is a quarter of the shorter side.
            if (this.board[cell] == 1) {
                this.paint.setColor(Color.BLUE);
                canvas.drawLine(x + w / 4, y + h / 4, x + w * 3 / 4, y + h * 3 / 4, this.paint);
                canvas.drawLine(x + w * 3 / 4, y + h / 4, x + w / 4, y + h * 3 / 4, this.paint);
            } else if (this.board[cell] == 2) {
                this.paint.setColor(Color.RED);
                canvas.drawCircle(x + w / 2, y + h / 2, Math.min(w, h) / 4, this.paint);
            }
        }
    }
}
