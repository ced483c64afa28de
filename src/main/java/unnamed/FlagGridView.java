/*
 * Draws a board of square cells, laid out row by row across the view's width and coloured by
 * whether each cell is revealed or flagged. Effects play through a sound player that is released
 * when the view leaves the window.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Minesweeper's board: cells revealed or flagged; a long press on a covered cell flags it
 * (TaggedTaskRunnable kind 11, for the cell held: pressedCell).
 */
public final class FlagGridView extends GenerationView {
    public final int columns;
    public final boolean[] revealed;
    public final boolean[] flagged;
    public final long[] flagTimes;
    public final SoundPlayer sounds;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts at -1, which lies outside every cell index.
     */
    public int pressedCell = -1;

    public FlagGridView(Context context, int columns, int rows) {
        super(context);
        this.columns = columns;
        this.revealed = new boolean[columns * rows];
        this.flagged = new boolean[columns * rows];
        this.flagTimes = new long[columns * rows];
        this.sounds = new SoundPlayer(context, ScoreKind.FLAG);
    }

    public final void playEffect(ScoreKind kind) {
        sounds.play(kind, 1.0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cells are square and their width comes from the view's width alone, so rows run down as
        // far as the board needs.
        float size = getWidth() / (float) columns;
        for (int i = 0; i < revealed.length; i++) {
            // Cell i sits at column i % columns and row i / columns; for example, with 8 columns
            // cell 10 is at column 2, row 1.
            float left = (i % columns) * size;
            float top = (i / columns) * size;
            // Revealed wins over flagged: revealed cells are light grey, flagged cells orange and
            // covered cells grey.
            paint.setColor(revealed[i] ? Color.LTGRAY : flagged[i] ? Color.rgb(255, 149, 0) : Color.GRAY);
            // The one-pixel inset on every side leaves a two-pixel gap between neighbouring cells.
            canvas.drawRect(left + 1, top + 1, left + size - 1, top + size - 1, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The sound player is released before the view finishes detaching, so it is not left
        // holding resources after the board goes.
        sounds.release();
        super.onDetachedFromWindow();
    }
}
