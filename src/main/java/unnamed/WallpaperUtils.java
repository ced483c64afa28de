/*
 * Renders the wallpaper into a bitmap reduced by BlurUtils.SNAPSHOT_SCALE and box-blurs it twice.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;

/** The wallpaper as a small blurred picture for frosted widget backgrounds. */
public final class WallpaperUtils {

    /** The wallpaper at 1/8 of the screen, blurred; null when it cannot be read. */
    public static Bitmap getWallpaperBitmap(Activity activity) {
        try {
            // A null from peekDrawable means there is nothing to draw, so the method gives up
            // before allocating.
            if (android.app.WallpaperManager.getInstance(activity).peekDrawable() == null) {
                return null;
            }
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            // The max with 1 keeps a very small display from producing a zero-sized bitmap, which
            // createBitmap rejects.
            int width = Math.max(1, metrics.widthPixels / BlurUtils.SNAPSHOT_SCALE);
            int height = Math.max(1, metrics.heightPixels / BlurUtils.SNAPSHOT_SCALE);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            BlurUtils.drawWallpaper(activity, new Canvas(bitmap), width, height);
            // Two box-blur passes come closer to a Gaussian blur than one.
            BlurUtils.boxBlur(bitmap, BlurUtils.BLUR_RADIUS);
            BlurUtils.boxBlur(bitmap, BlurUtils.BLUR_RADIUS);
            return bitmap;
        } catch (RuntimeException e) {
            // Any runtime failure yields null rather than reaching the caller.
            return null;
        }
    }
}
