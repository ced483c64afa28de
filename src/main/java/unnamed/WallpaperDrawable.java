/*
 * A BitmapDrawable whose draw crops the bitmap to the aspect ratio of its bounds around the
 * centre, then stretches that crop over the whole bounds.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

/** Kind 0: a wallpaper picture filling its bounds, cropped from the centre to keep its shape. */
public final class WallpaperDrawable extends BitmapDrawable {
    public final byte kind;
    /**
     * Reused across draws, so drawing allocates no Rect.
     */
    public final Rect source = new Rect();

    public WallpaperDrawable(Resources resources, Bitmap bitmap, byte kind) {
        super(resources, bitmap);
        this.kind = kind;
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap bitmap = getBitmap();
        Rect b = getBounds();
        // A null bitmap or empty bounds draws nothing, which also keeps the scale and the
        // divisions below away from zero.
        if (bitmap == null || b.isEmpty()) {
            return;
        }
        // The larger ratio makes the picture cover both sides. Example: bounds 1080x1920 and
        // bitmap 2000x2000 give scale 0.96, a crop of 1125x2000, x 437, y 0.
        float scale = Math.max((float) b.width() / bitmap.getWidth(), (float) b.height() / bitmap.getHeight());
        int w = Math.round(b.width() / scale);
        int h = Math.round(b.height() / scale);
        int x = (bitmap.getWidth() - w) / 2;
        int y = (bitmap.getHeight() - h) / 2;
        source.set(x, y, x + w, y + h);
        canvas.drawBitmap(bitmap, source, b, getPaint());
    }
}
