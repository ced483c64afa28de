/*
 * Redraws are driven by tick, which invalidates and reposts itself every second from attach until
 * detach. setInstance swaps the face and redraws at once. Every draw paints a dark disc, then
 * either digital text or a dial with hands computed from the current Calendar. The shared paint's
 * style, colour and stroke width are set again before each use.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.format.DateFormat;
import android.view.View;

import java.util.Calendar;

/**
 * A watch face widget on a home page (ids from 1900000000 up): the face its instance names drawn
 * at the time, once a second while shown. "digital" shows the time as text, "minimal" the hands on
 * a plain dial, any other face (classic) a dial with hour marks and hands.
 */
public final class EmbeddedWidgetView extends View {

    public WatchFaceInstance instance;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reposting itself keeps a single chain running; onDetachedFromWindow removes it, so no tick
     * outlives the view.
     */
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            invalidate();
            postDelayed(this, 1000);
        }
    };

    public EmbeddedWidgetView(Context context) {
        super(context);
    }

    public final void setInstance(WatchFaceInstance instance) {
        this.instance = instance;
        invalidate();
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach starts one chain, and a later reattach starts a fresh one because detach
        // removed the old.
        post(tick);
    }

    @Override
    protected final void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The radius is 95% of the smaller half-side, so a view not laid out yet has r 0 and draws
        // nothing.
        float r = Math.min(cx, cy) * 0.95f;
        if (r <= 0) return;
        // A missing instance draws the classic face.
        String face = instance != null ? instance.face : "classic";
        Calendar now = Calendar.getInstance();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xE6202020);
        canvas.drawCircle(cx, cy, r, paint);
        if ("digital".equals(face)) {
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(r * 0.55f);
            // Follows the system 24-hour setting, so quarter past three in the afternoon shows as
            // 15:15 or 3:15.
            String time = DateFormat.format(DateFormat.is24HourFormat(getContext()) ? "HH:mm" : "h:mm", now).toString();
            canvas.drawText(time, cx, cy + r * 0.2f, paint);
            return;
        }
        paint.setColor(Color.WHITE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        if (!"minimal".equals(face)) {
            paint.setStrokeWidth(r * 0.04f);
            for (int i = 0; i < 12; i++) {
                double a = Math.toRadians(i * 30);
                // Twelve marks, 30° apart, run from 0.8r to 0.92r; sin for x and minus cos for y
                // put 0° at twelve o'clock and turn clockwise.
                canvas.drawLine(cx + (float) Math.sin(a) * r * 0.8f, cy - (float) Math.cos(a) * r * 0.8f,
                        cx + (float) Math.sin(a) * r * 0.92f, cy - (float) Math.cos(a) * r * 0.92f, paint);
            }
        }
        int minutes = now.get(Calendar.MINUTE);
        // HOUR runs 0 to 11 and minutes move the hour hand smoothly: 3:30 gives (3 + 0.5) × 30 =
        // 105°. Seconds move the minute hand the same way at 6° per minute.
        hand(canvas, cx, cy, (now.get(Calendar.HOUR) + minutes / 60f) * 30f, r * 0.5f, r * 0.07f);
        hand(canvas, cx, cy, (minutes + now.get(Calendar.SECOND) / 60f) * 6f, r * 0.72f, r * 0.05f);
        paint.setColor(0xFFFF9500);
        // The orange second hand steps a whole 6° per second, and its colour stays set for the
        // centre dot.
        hand(canvas, cx, cy, now.get(Calendar.SECOND) * 6f, r * 0.8f, r * 0.02f);
        canvas.drawCircle(cx, cy, r * 0.05f, paint);
    }

    public final void hand(Canvas canvas, float cx, float cy, float degrees, float length, float width) {
        double a = Math.toRadians(degrees);
        paint.setStrokeWidth(width);
        canvas.drawLine(cx, cy, cx + (float) Math.sin(a) * length, cy - (float) Math.cos(a) * length, paint);
    }
}
