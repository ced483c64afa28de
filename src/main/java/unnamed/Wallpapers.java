/*
 * Turns the system wallpaper into a bitmap no wider than 720px. Bitmap wallpapers are reused or
 * scaled; other drawables are rendered into a new bitmap.
 */
package unnamed;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/** The device wallpaper as a picture for glass panels. */
public final class Wallpapers {

    private Wallpapers() {
    }

    /**
     * The current wallpaper, at most 720px wide, or null when it can't be read (no permission to
     * read it, a live wallpaper).
     */
    public static WallpaperSnapshot snapshot(Context context) {
        try {
            Drawable drawable = WallpaperManager.getInstance(context).getDrawable();
            if (drawable == null) return null;
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                Bitmap full = ((BitmapDrawable) drawable).getBitmap();
                // A bitmap already 720px wide or narrower is returned as is, without copying.
                if (full.getWidth() <= 720) return new WallpaperSnapshot(full);
                // The height keeps the aspect ratio: 1440x3200 becomes 720x1600.
                int h = Math.max(1, Math.round(full.getHeight() * 720f / full.getWidth()));
                return new WallpaperSnapshot(Bitmap.createScaledBitmap(full, 720, h, true));
            }
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            // Drawables with no intrinsic size, such as a plain colour reporting -1, give null.
            if (w <= 0 || h <= 0) return null;
            // min keeps smaller drawables at their own size; only wider ones are scaled down, for
            // example 1080x2400 becomes 720x1600.
            float scale = Math.min(1f, 720f / w);
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)),
                    Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(new Canvas(bitmap));
            return new WallpaperSnapshot(bitmap);
        } catch (SecurityException | OutOfMemoryError e) {
            // A missing permission, or a bitmap too large for memory, yields null.
            return null;
        }
    }
}
