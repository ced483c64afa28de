/*
 * Draws a fixed sine-shaped arc over a horizon line and places a sun dot on it by the fraction of
 * daylight that has passed. The constructor sets up the paints once, and onDraw rebuilds the arc
 * from the current size on every frame. The times are fixed at construction, so the dot only moves
 * when the view is redrawn.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * The sunset card's picture: the horizon, the sun's path from sunrise to sunset as an arc over it,
 * and the sun on the arc where it stands now. Sunrise and sunset are in epoch seconds; with either
 * missing (0 or less), or at night, the sun is not drawn.
 */
public final class SunArcView extends View {
    /**
     * Seconds, the same unit as the current time that onDraw divides down from milliseconds.
     */
    public final long sunrise;
    public final long sunset;
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint sunPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused between draws; onDraw resets it before each rebuild, so no points pile up.
     */
    public final Path arc = new Path();

    public SunArcView(Context context, long sunrise, long sunset) {
        super(context);
        this.sunrise = sunrise;
        this.sunset = sunset;
        float density = context.getResources().getDisplayMetrics().density;
        this.linePaint.setStyle(Paint.Style.STROKE);
        // The stroke is never thinner than 1 px; on a 0.5 density screen it is 1 px, not 0.75.
        this.linePaint.setStrokeWidth(Math.max(1f, 1.5f * density));
        this.linePaint.setColor(0x80FFFFFF);
        this.sunPaint.setColor(0xFFFFD54F);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Before layout the size is 0, and drawing would build a flat arc.
        if (w <= 0f || h <= 0f) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float pad = 8f * density;
        // The horizon sits at 80 percent of the height, and the arc's height reaches up to the top
        // padding, so the arc's peak at f = 0.5 lands exactly at y = pad.
        float base = h * 0.8f;
        float arcHeight = base - pad;
        canvas.drawLine(0f, base, w, base, this.linePaint);

        float span = w - 2f * pad;
        this.arc.reset();
        this.arc.moveTo(pad, base);
        // Thirty-three points in all (the moveTo plus 32 lineTo calls) approximate half a sine
        // wave from the left pad to the right pad.
        for (int i = 1; i <= 32; i++) {
            float f = i / 32f;
            this.arc.lineTo(pad + f * span, base - (float) Math.sin(Math.PI * f) * arcHeight);
        }
        canvas.drawPath(this.arc, this.linePaint);

        // A missing sunrise, or a sunset not after sunrise, stops the drawing here, which also
        // keeps the division below from being by zero or by a negative span.
        if (this.sunrise <= 0 || this.sunset <= this.sunrise) {
            return;
        }
        long now = System.currentTimeMillis() / 1000L;
        // For example, with sunrise at 1000, sunset at 37000 and now at 10000, f = 9000 / 36000 =
        // 0.25. The dot then sits a quarter of the way along and sin(π/4) ≈ 0.71 of the arc's
        // height above the horizon.
        float f = (now - this.sunrise) / (float) (this.sunset - this.sunrise);
        // Outside [0, 1] it is before sunrise or after sunset, and no dot is drawn.
        if (f < 0f || f > 1f) {
            return;
        }
        canvas.drawCircle(pad + f * span, base - (float) Math.sin(Math.PI * f) * arcHeight, 6f * density, this.sunPaint);
    }
}
