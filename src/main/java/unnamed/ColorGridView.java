package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Colour by number: each cell shows its hint number until it is filled with its colour. A loaded
 * level (DispatchRunnable kind 24) replaces the board.
 */
public final class ColorGridView extends GenerationView {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean[] filled = new boolean[0];
    public int[] colors = new int[0];
    public int[] hints = new int[0];
    public int[] solution = new int[0];
    public int level;

    public ColorGridView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Whether every cell is filled with its solution colour. */
    public final boolean isSolved() {
        for (boolean cell : filled) {
            if (!cell) {
                return false;
            }
        }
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
        paint.setTextSize(cell * 0.45f);
        for (int i = 0; i < count; i++) {
            float left = (i % side) * cell;
            float top = (i / side) * cell;
            if (filled[i]) {
                paint.setColor(colors[solution[i]]);
                canvas.drawRect(left, top, left + cell, top + cell, paint);
            } else {
                paint.setColor(Color.LTGRAY);
                canvas.drawRect(left + 1, top + 1, left + cell - 1, top + cell - 1, paint);
                paint.setColor(Color.DKGRAY);
                canvas.drawText(String.valueOf(hints[i]), left + cell / 2, top + cell * 0.65f, paint);
            }
        }
    }
}
