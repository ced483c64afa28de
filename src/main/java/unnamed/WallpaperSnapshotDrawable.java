/*
 * Scales the snapshot with a matrix to cover its bounds, centres it, clips the overflow and lays a
 * translucent black wash on top.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** Draws a wallpaper snapshot filling its bounds, cropped around the centre, slightly darkened. */
public final class WallpaperSnapshotDrawable extends Drawable {

    public final WallpaperSnapshot snapshot;
    /**
     * Bitmap filtering keeps a snapshot that is scaled up smooth.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();

    public WallpaperSnapshotDrawable(WallpaperSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        int bw = snapshot.bitmap.getWidth();
        int bh = snapshot.bitmap.getHeight();
        // A zero-sized bitmap would divide by zero in the scale.
        if (b.isEmpty() || bw == 0 || bh == 0) return;
        float scale = Math.max(b.width() / (float) bw, b.height() / (float) bh);
        matrix.setScale(scale, scale);
        // Example: bounds 1080x2400 at the origin and bitmap 720x1280 give scale 1.875 and a drawn
        // size of 1350x2400, shifted left by 135 so the overflow is split evenly.
        matrix.postTranslate(b.left + (b.width() - bw * scale) / 2f, b.top + (b.height() - bh * scale) / 2f);
        canvas.save();
        // The covered axis overflows the bounds. The clip keeps both the picture and the wash
        // inside them, and restore undoes the clip.
        canvas.clipRect(b);
        canvas.drawBitmap(snapshot.bitmap, matrix, paint);
        // Alpha 0x33 is 51 of 255, about 20% black. drawColor does not use paint, so setAlpha and
        // setColorFilter change the picture but not this wash.
        canvas.drawColor(0x33000000);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
