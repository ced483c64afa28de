/*
 * Draws a loaded puzzle as a square of coloured cells and runs a ticker that updates the elapsed
 * time once a second. The ticker keeps reposting itself only while the round is ready, unfinished
 * and not released.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * A grid puzzle board. A loaded GridState (DispatchRunnable kind 3) replaces the board; the ticker
 * counts the playing time once a second until the round is over.
 */
public final class GridView2 extends GenerationView {
    public GridState state;
    public int[] itemStates = new int[0];
    public long[] itemTimes = new long[0];
    public long[] groupTimes = new long[0];
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Once any of these checks fails the ticker stops rescheduling, so a new round has to
            // post it again.
            if (!ready || finished || released) {
                return;
            }
            elapsed = currentTime() - startTime;
            invalidate();
            postDelayed(this, 1000L);
        }
    };

    public GridView2(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (state == null) {
            return;
        }
        int[] items = (int[]) state.items;
        // Cells are laid out in the smallest square that holds them: 10 items give side 4, leaving
        // the last row partly empty.
        int side = (int) Math.ceil(Math.sqrt(items.length));
        if (side == 0) {
            return;
        }
        // Square cells, sized to the shorter side of the view.
        float cell = Math.min(getWidth(), getHeight()) / (float) side;
        for (int i = 0; i < items.length; i++) {
            // a cell's colour follows its group; a marked cell is drawn darker
            int group = ((int[]) state.groups).length > i ? ((int[]) state.groups)[i] : 0;
            // The hue steps 47 degrees per group, so group 3 gets 141. itemStates must be at least
            // as long as items.
            paint.setColor(Color.HSVToColor(new float[]{(group * 47) % 360, 0.35f, itemStates[i] != 0 ? 0.6f : 0.95f}));
            float left = (i % side) * cell;
            float top = (i / side) * cell;
            // The 1 px inset leaves a gap between neighbouring cells.
            canvas.drawRect(left + 1, top + 1, left + cell - 1, top + cell - 1, paint);
        }
    }
}
