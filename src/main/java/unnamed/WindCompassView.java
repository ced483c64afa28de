/*
 * Draws the wind card's compass from the two values given to the constructor, which never change
 * afterwards. Everything is sized from the view's smaller side, so the ring, letters, arrow and
 * speed text scale together. A view too small for a positive radius draws nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The wind card's picture: a compass ring with N, E, S and W, an arrow showing where the wind
 * blows to (degrees gives where it comes from, 0 north, clockwise) and the speed in km/h in the
 * middle.
 */
public final class WindCompassView extends View {
    public final int speed;
    public final int degrees;
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WindCompassView(Context context, int speed, int degrees) {
        super(context);
        this.speed = speed;
        this.degrees = degrees;
        float density = context.getResources().getDisplayMetrics().density;
        this.ringPaint.setStyle(Paint.Style.STROKE);
        this.ringPaint.setStrokeWidth(Math.max(1f, 1.5f * density));
        this.ringPaint.setColor(0x80FFFFFF);
        this.arrowPaint.setStrokeWidth(Math.max(1f, 2.5f * density));
        this.arrowPaint.setStrokeCap(Paint.Cap.ROUND);
        this.arrowPaint.setColor(0xFFFFFFFF);
        this.textPaint.setColor(0xFFFFFFFF);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float density = getResources().getDisplayMetrics().density;
        // The 4dp margin keeps the stroke inside the view. For example, a 100×80 view at density 2
        // gives 40 - 8 = 32.
        float radius = Math.min(w, h) / 2f - 4f * density;
        if (radius <= 0f) {
            return;
        }
        float cx = w / 2f;
        float cy = h / 2f;
        canvas.drawCircle(cx, cy, radius, this.ringPaint);

        // The letters are 22% of the radius but at least 8dp. They sit one text size inside the
        // ring, shifted down a third of that size so they look centred on their point.
        this.textPaint.setTextSize(Math.max(8f * density, radius * 0.22f));
        float inset = radius - this.textPaint.getTextSize();
        float shift = this.textPaint.getTextSize() / 3f;
        canvas.drawText("N", cx, cy - inset + shift, this.textPaint);
        canvas.drawText("S", cx, cy + inset + shift, this.textPaint);
        canvas.drawText("E", cx + inset, cy + shift, this.textPaint);
        canvas.drawText("W", cx - inset, cy + shift, this.textPaint);

        // The arrow runs from the side the wind comes from to the side it blows to.
        double from = Math.toRadians(this.degrees);
        float reach = radius * 0.55f;
        // For degrees 90 (wind from the east), dx is +reach and dy is 0, so the tail is east of
        // centre and the tip west. Screen y grows downward, hence the minus on cos.
        float dx = (float) Math.sin(from) * reach;
        float dy = (float) -Math.cos(from) * reach;
        float tipX = cx - dx;
        float tipY = cy - dy;
        canvas.drawLine(cx + dx, cy + dy, tipX, tipY, this.arrowPaint);
        // This is the angle from the tip back toward the tail. The two head strokes leave the tip
        // 0.5 rad (about 29°) to each side of it.
        double back = Math.atan2(dy, dx);
        float head = radius * 0.15f;
        canvas.drawLine(tipX, tipY, tipX + (float) Math.cos(back + 0.5) * head, tipY + (float) Math.sin(back + 0.5) * head, this.arrowPaint);
        canvas.drawLine(tipX, tipY, tipX + (float) Math.cos(back - 0.5) * head, tipY + (float) Math.sin(back - 0.5) * head, this.arrowPaint);

        canvas.drawText(this.speed + " km/h", cx, cy + radius * 0.35f, this.textPaint);
    }
}
