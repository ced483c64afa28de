/*
 * Draws a BackgroundImage's bitmap stretched to whatever bounds it gets, with alpha and color
 * filter applied through one shared paint. Changing alpha or the filter invalidates the drawable
 * so its host redraws.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** A blurred background picture stretched over the drawable's bounds, faded by its alpha. */
public final class BlurDrawable extends Drawable {
    public final BackgroundImage image;
    /**
     * Bitmap filtering smooths the stretch of a small, downscaled snapshot up to full bounds.
     */
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public BlurDrawable(BackgroundImage image) {
        this.image = image;
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Drawing a recycled bitmap throws, so a snapshot freed elsewhere is skipped; a zero alpha
        // also skips a draw that would show nothing.
        if (this.image.bitmap.isRecycled() || this.paint.getAlpha() == 0) {
            return;
        }
        // A null source rect takes the whole bitmap and stretches it to the bounds without keeping
        // its aspect ratio.
        canvas.drawBitmap(this.image.bitmap, null, bounds, this.paint);
    }

    @Override
    public final void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public final int getAlpha() {
        return this.paint.getAlpha();
    }

    @Override
    public final void setColorFilter(ColorFilter filter) {
        this.paint.setColorFilter(filter);
        invalidateSelf();
    }

    @Override
    public final int getOpacity() {
        // Reported as translucent because the alpha and the picture itself can let what is below
        // show through.
        return PixelFormat.TRANSLUCENT;
    }
}
