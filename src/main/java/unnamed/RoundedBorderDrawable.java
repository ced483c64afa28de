/*
 * Draws a dashed rounded-rectangle outline fitted to its bounds, and reports fixed padding so the
 * view's content sits inside the line.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A dashed, rounded border (sizes in pixels): stroke width, dash and gap lengths, corner radius,
 * and the padding it gives the view's content inside the border.
 */
public final class RoundedBorderDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float cornerRadius;
    public final float padding;
    public final RectF rect = new RectF();

    public RoundedBorderDrawable(int color, float strokeWidth, float dashWidth, float dashGap, float cornerRadius, float padding) {
        this.cornerRadius = cornerRadius;
        this.padding = padding;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        // The interval array is dash then gap, with phase 0, so the pattern starts with a dash.
        paint.setPathEffect(new DashPathEffect(new float[]{dashWidth, dashGap}, 0));
    }

    @Override
    public final void draw(Canvas canvas) {
        float half = paint.getStrokeWidth() / 2;
        rect.set(getBounds());
        // A stroke is centred on its path, so insetting by half the stroke keeps the whole line
        // inside the bounds. For example, a 4 px stroke on a 100 px box draws a 96 px rectangle.
        rect.inset(half, half);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }

    @Override
    public final boolean getPadding(android.graphics.Rect out) {
        // The padding is rounded to whole pixels and applied equally to all four sides; for
        // example, 7.5 becomes 8.
        int p = Math.round(padding);
        out.set(p, p, p, p);
        return true;
    }

    @Override
    public final void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public final int getOpacity() {
        // Reported as translucent because the area between and around the dashes is left
        // transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
