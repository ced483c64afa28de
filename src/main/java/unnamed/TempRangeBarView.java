/*
 * Draws only in onDraw, from values fixed at construction, so new temperatures need a new view.
 * Every temperature is turned into a horizontal position by position, which clamps it to the
 * week's range. The track, then the bar, then the dot are drawn in that order, each on top of the
 * last.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

/**
 * A day's row of the weather forecast: a rounded track for the week's range (weekMin to weekMax),
 * the day's low to high as a cool-to-warm bar on it, and, unless current is NaN, a dot at the
 * current temperature.
 */
public final class TempRangeBarView extends View {
    public final float weekMin;
    public final float weekMax;
    public final float low;
    public final float high;
    public final float current;
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TempRangeBarView(Context context, float weekMin, float weekMax, float low, float high, float current) {
        super(context);
        this.weekMin = weekMin;
        this.weekMax = weekMax;
        this.low = low;
        this.high = high;
        this.current = current;
        this.trackPaint.setColor(0x33FFFFFF);
        this.dotPaint.setColor(0xFFFFFFFF);
    }

    /** Where value lies on the week's range, 0 to 1. */
    private float position(float value) {
        float span = this.weekMax - this.weekMin;
        // When weekMax does not exceed weekMin there is no span to divide by, so every value is
        // placed in the middle.
        if (span <= 0f) {
            return 0.5f;
        }
        // Clamped so a temperature outside the week's range sits at one end. For example, weekMin
        // 10, weekMax 20 and value 25 give 1.5, which is clamped to 1.
        return Math.min(1f, Math.max(0f, (value - this.weekMin) / span));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        if (w <= 0f || h <= 0f) {
            return;
        }
        // Half the height rounds the ends fully; the dot uses the same radius, so it is as tall as
        // the bar.
        float radius = h / 2f;
        canvas.drawRoundRect(0f, 0f, w, h, radius, radius, this.trackPaint);

        float left = position(this.low) * w;
        // The bar is at least one height wide, so a day whose low equals its high still shows a
        // pill. For example, with h 8, low at 40 px and high at 42 px, the bar runs from 40 to 48.
        float right = Math.max(left + h, position(this.high) * w);
        // If that minimum width runs past the right edge, the bar is pinned to the right end,
        // still h wide where w allows it.
        if (right > w) {
            left = Math.max(0f, w - h);
            right = w;
        }
        // The gradient spans the whole width, not just the bar, so a bar near the left end takes
        // the cool colours and one near the right takes the warm ones.
        this.barPaint.setShader(new LinearGradient(0f, 0f, w, 0f, 0xFF7FC8FF, 0xFFFFB347, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(left, 0f, right, h, radius, radius, this.barPaint);

        if (!Float.isNaN(this.current)) {
            // The centre is kept at least one radius from each edge so the dot is never clipped.
            // For example, with w 100, h 10 and current at the week minimum, cx is 5.
            float cx = Math.min(w - radius, Math.max(radius, position(this.current) * w));
            canvas.drawCircle(cx, radius, radius, this.dotPaint);
        }
    }
}
