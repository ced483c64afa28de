/*
 * View that draws a three-dot pulse and redraws itself every animation frame. Each dot's size and
 * alpha are worked out from the uptime clock alone, so no animator state is kept between frames.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

/** Three dots in one colour pulsing in turn, centred, while something is waited for (a LAN join). */
public final class LoadingView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LoadingView(Context context, int color) {
        super(context);
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bounded so three dots spaced three radii apart fit both ways; a 240 by 80 view gives
        // min(20, 20) = 20, with centres at 100, 120 and 140.
        float radius = Math.min(getWidth() / 12.0f, getHeight() / 4.0f);
        float cy = getHeight() / 2.0f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++) {
            // Each dot grows and fades over 900 ms, a third of a cycle after the one before.
            float phase = ((now + i * 300L) % 900L) / 900.0f;
            // Scale runs from 0.5 at the start and end of a cycle to 1.0 at mid-cycle, so dots
            // never shrink to nothing.
            float scale = 0.5f + 0.5f * (float) Math.sin(Math.PI * phase);
            // Alpha goes from 168 at half size (80 + 87.5, rounded) to 255 at full size.
            paint.setAlpha(Math.round(80 + 175 * scale));
            canvas.drawCircle(getWidth() / 2.0f + (i - 1) * radius * 3.0f, cy, radius * scale, paint);
        }
        // Asks for another frame from inside onDraw, which keeps the pulse running for as long as
        // the view is drawn.
        postInvalidateOnAnimation();
    }
}
