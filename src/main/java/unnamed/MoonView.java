/*
 * Draws the moon as a dark disc with a lit path on top. rebuild turns phase and the view size into
 * litPath in pixel coordinates, and onDraw only paints it. The path is rebuilt on every size
 * change. It stays empty while phase is below zero, which leaves only the dark disc.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * The moon disc at its phase: phase is the moon-sun angle in degrees (0 new, 180 full). The lit
 * part is on the right while waxing as seen from the northern hemisphere, mirrored in the
 * southern one. rebuild() after changing phase.
 */
public final class MoonView extends View {
    public final boolean northern;
    public double phase = -1.0;
    public final Path litPath = new Path();
    public final Paint darkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint litPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MoonView(Context context, boolean northern) {
        super(context);
        this.northern = northern;
        darkPaint.setColor(0xFF3A3F4B);
        litPaint.setColor(0xFFF4EBC8);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rebuild();
    }

    /** The lit area: the half circle on the lit side closed by the terminator's half ellipse. */
    public void rebuild() {
        litPath.reset();
        // Same radius formula as onDraw, 92% of half the shorter side, so the lit path matches the
        // disc.
        float r = Math.min(getWidth(), getHeight()) / 2f * 0.92f;
        if (r <= 0 || phase < 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        double angle = Math.toRadians(phase);
        // Phases below 180 count as waxing. The limb then lies on the right when waxing in the
        // north or waning in the south, and on the left otherwise.
        boolean waxing = phase < 180.0;
        // side of the lit limb: +1 right, -1 left
        int limb = (waxing == northern) ? 1 : -1;
        // Half-width of the terminator as a share of r. Phase 0 gives 1, so the ellipse meets the
        // limb and nothing is lit. Phase 90 gives 0, a straight line and a half moon. Phase 180
        // gives -1, a full disc.
        double terminator = Math.cos(angle);
        int steps = 48;
        // Traces the lit half circle from top (t = 0) to bottom (t = π).
        for (int i = 0; i <= steps; i++) {
            double t = Math.PI * i / steps;
            float x = (float) (cx + limb * r * Math.sin(t));
            float y = (float) (cy - r * Math.cos(t));
            if (i == 0) {
                litPath.moveTo(x, y);
            } else {
                litPath.lineTo(x, y);
            }
        }
        // Returns from bottom to top along the terminator ellipse, closing the lit area.
        for (int i = steps; i >= 0; i--) {
            double t = Math.PI * i / steps;
            litPath.lineTo((float) (cx + limb * terminator * r * Math.sin(t)), (float) (cy - r * Math.cos(t)));
        }
        litPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f * 0.92f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, darkPaint);
        canvas.drawPath(litPath, litPaint);
    }
}
