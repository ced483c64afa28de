/*
 * Plots the sun's altitude for one calendar day at a Room's coordinates, sampling
 * Astronomy.sunAltitude every ten minutes from local midnight. Altitudes map linearly onto the
 * height, with the horizon at the vertical middle. The current position is drawn only while the
 * device clock falls within the 24 hours after that midnight.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.time.LocalDate;
import java.time.ZoneId;

/**
 * The sun's altitude through the day at the place: the curve from local midnight to midnight
 * with the horizon as a line, and the sun's position now when the date is today.
 */
public final class SunPathView extends View {
    public final Room place;
    public final LocalDate date;
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint horizonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint sunPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SunPathView(Context context, Room place, LocalDate date) {
        super(context);
        this.place = place;
        this.date = date;
        // Stroke widths scale with density, so lines look the same thickness on every screen.
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2.5f * density);
        linePaint.setColor(0xFFF5A623);
        horizonPaint.setStrokeWidth(1f * density);
        horizonPaint.setColor(0xFF9AA0A6);
        sunPaint.setColor(0xFFFFB300);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        // pad keeps the ±90 extremes off the edges; scale maps 90 altitude units onto half the
        // height minus pad. For example, with h = 200, pad = 16, mid = 100 and scale = 84/90 ≈
        // 0.93, an altitude of 45 gives y ≈ 58.
        float pad = h * 0.08f;
        float mid = h / 2f;
        float scale = (h / 2f - pad) / 90f;
        // Local midnight of date in the device's time zone, in epoch milliseconds, as sunAltitude
        // takes here.
        long start = date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        Path path = new Path();
        // Each of the 144 steps is 600000 ms (ten minutes), so the 145 samples span 0 to 24 hours,
        // and x runs from 0 to the full width.
        int steps = 144;
        for (int i = 0; i <= steps; i++) {
            long t = start + i * 600000L;
            float x = w * i / (float) steps;
            float y = mid - (float) Astronomy.sunAltitude(place.latitude, place.longitude, t) * scale;
            // The first sample starts the path, and every later one extends it.
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        // The horizon is drawn before the curve, so the curve paints over it where they cross.
        canvas.drawLine(0, mid, w, mid, horizonPaint);
        canvas.drawPath(path, linePaint);
        long now = System.currentTimeMillis();
        // The date is treated as today only if now falls in the 24 hours after its midnight; any
        // other date draws the curve alone.
        if (now >= start && now < start + 86400000L) {
            // x uses the same time-to-width mapping as the samples, so the dot lies on the curve.
            float x = w * (now - start) / 86400000f;
            float y = mid - (float) Astronomy.sunAltitude(place.latitude, place.longitude, now) * scale;
            canvas.drawCircle(x, y, pad * 0.8f, sunPaint);
        }
    }
}
