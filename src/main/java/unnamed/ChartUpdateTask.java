/*
 * Builds a square ARGB bitmap of 24 points from a seeded random walk, drawing segments in mode 0
 * and bars otherwise, then posts it to ChartView.show with the generation it was started for. The
 * same seed and size always give the same chart.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/** Draws a chart's random series (mode: 0 line, other bars) from its seed, then hands it to the chart. */
public final class ChartUpdateTask implements Runnable {
    public final ChartView chart;
    public final int mode;
    public final long seed;
    public final int generation;
    public final boolean fresh;

    public ChartUpdateTask(ChartView chart, int mode, long seed, int generation, boolean fresh) {
        this.chart = chart;
        this.mode = mode;
        this.seed = seed;
        this.generation = generation;
        this.fresh = fresh;
    }

    @Override
    public final void run() {
        // The chart is drawn as the square its canvas shows.
        int width = Math.max(1, chart.canvasView.contentSize());
        int height = width;
        // createBitmap needs positive sizes, hence the 1-pixel floor above for a canvas that has
        // no size yet.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0, 122, 255));
        paint.setStrokeWidth(4f);
        Random random = new Random(seed);
        int points = 24;
        // Each point gets an equal slice of the width; for example width 480 gives a step of 20.
        float step = width / (float) points;
        float last = height / 2f;
        for (int i = 0; i < points; i++) {
            // Starting at mid-height, each value moves up to an eighth of the height from the last
            // and is clamped to 0..height.
            float value = Math.max(0, Math.min(height, last + (random.nextFloat() - 0.5f) * height / 4f));
            if (mode == 0) {
                canvas.drawLine(i * step, last, (i + 1) * step, value, paint);
            } else {
                canvas.drawRect(i * step + 2, value, (i + 1) * step - 2, height, paint);
            }
            last = value;
        }
        // The result goes to the main thread, where show drops it if a newer generation has
        // started meanwhile.
        BitmapUtils.runOnUiThread(() -> chart.show(generation, bitmap));
    }
}
