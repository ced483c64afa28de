package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * The pressure card's picture: a gauge from 950 to 1050 hPa as an open ring, its marker at the
 * given pressure (held at the ends outside that range) and the value with its unit in the middle.
 */
public final class PressureGaugeView extends View {
    public static final float LOW = 950f;
    public static final float HIGH = 1050f;
    public static final float START_ANGLE = 135f;
    public static final float SWEEP = 270f;

    public final int pressure;
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF ring = new RectF();

    public PressureGaugeView(Context context, int pressure) {
        super(context);
        this.pressure = pressure;
        float density = context.getResources().getDisplayMetrics().density;
        this.trackPaint.setStyle(Paint.Style.STROKE);
        this.trackPaint.setStrokeWidth(6f * density);
        this.trackPaint.setStrokeCap(Paint.Cap.ROUND);
        this.trackPaint.setColor(0x40FFFFFF);
        this.markerPaint.setStyle(Paint.Style.STROKE);
        this.markerPaint.setStrokeWidth(6f * density);
        this.markerPaint.setStrokeCap(Paint.Cap.ROUND);
        this.markerPaint.setColor(0xFFFFFFFF);
        this.textPaint.setColor(0xFFFFFFFF);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float stroke = this.trackPaint.getStrokeWidth();
        float radius = Math.min(w, h) / 2f - stroke;
        if (radius <= 0f) {
            return;
        }
        float cx = w / 2f;
        float cy = h / 2f;
        this.ring.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(this.ring, START_ANGLE, SWEEP, false, this.trackPaint);

        if (this.pressure > 0) {
            float fraction = Math.min(1f, Math.max(0f, (this.pressure - LOW) / (HIGH - LOW)));
            canvas.drawArc(this.ring, START_ANGLE + fraction * SWEEP - 1f, 2f, false, this.markerPaint);
        }

        this.textPaint.setTextSize(Math.max(10f, radius * 0.35f));
        canvas.drawText(this.pressure > 0 ? String.valueOf(this.pressure) : "--", cx, cy + this.textPaint.getTextSize() / 3f, this.textPaint);
        float size = this.textPaint.getTextSize();
        this.textPaint.setTextSize(size * 0.45f);
        canvas.drawText("hPa", cx, cy + size, this.textPaint);
    }
}
