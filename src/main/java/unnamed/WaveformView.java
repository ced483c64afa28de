/*
 * Draws a scrolling bar meter from a fixed ring of 64 levels. addLevel clamps each value, writes
 * it over the oldest slot and asks for a redraw. onDraw walks the ring from oldest to newest, so
 * the newest bar lands at the right edge. Slots not yet filled are drawn as minimum-height bars.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Kind 1: the recorder's level meter: the last input levels (0..1) as bars, newest on the right,
 * drawn from the centre line up and down.
 */
public final class WaveformView extends View {
    public final byte kind;
    public final float[] levels = new float[64];
    public int count;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaveformView(Context context, byte kind) {
        super(context);
        this.kind = kind;
        paint.setColor(0xFFD81B60);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void addLevel(float level) {
        // The value is clamped to 0..1, so 1.7 is kept as 1 and -0.2 as 0. The count % 64 wraps
        // the write back to slot 0 after the 64th value.
        levels[count % levels.length] = Math.max(0f, Math.min(1f, level));
        count++;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        int n = levels.length;
        float step = w / n;
        paint.setStrokeWidth(step * 0.6f);
        float mid = h / 2f;
        for (int i = 0; i < n; i++) {
            // For example, with count 70, i = 0 reads index 6 (the oldest kept) and i = 63 reads
            // index 69 (slot 5, the newest). With count 10, the first 54 indexes are negative and
            // draw as level 0.
            int index = count - n + i;
            float level = index >= 0 ? levels[index % n] : 0f;
            // The square root lifts quiet levels, so 0.25 gives half the height, and the floor of
            // 0.3 step keeps an empty bar visible as a dot. For example, with height 200 and step
            // 10, level 0.25 gives 0.5 × 90 = 45 px on each side.
            float half = Math.max(step * 0.3f, (float) Math.sqrt(level) * (h / 2f - step));
            float x = step * i + step / 2f;
            canvas.drawLine(x, mid - half, x, mid + half, paint);
        }
    }
}
