/*
 * Loads a drawable from the theme package's resources, turns it into a bitmap and hands it to
 * WallpaperManager, then shows a toast on the UI thread. Any failure is logged and no toast
 * appears.
 */
package unnamed;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.calroro.maclauncher.activity.MainActivity;
import com.themestime.mac.ui.launcher.R;

/**
 * The icon theme's wallpaper (a drawable of the theme package, MainActivity.resources) set as the
 * device wallpaper once the user confirmed it; a toast tells when it is done.
 */
public final class ThemeWallpaperTask implements Runnable {
    public final MainActivity activity;
    public final int resId;

    public ThemeWallpaperTask(MainActivity activity, int resId) {
        this.activity = activity;
        this.resId = resId;
    }

    @Override
    public final void run() {
        try {
            Drawable drawable = activity.resources.getDrawable(resId, null);
            Bitmap bitmap;
            // A bitmap drawable is used as is; any other drawable is rasterised at its intrinsic
            // size.
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                // Drawables without an intrinsic size report -1, so each side is raised to at
                // least 1 px to keep createBitmap from failing.
                bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            }
            WallpaperManager.getInstance(activity).setBitmap(bitmap);
            // Posted to the UI thread so the toast works even when run is called on a worker.
            activity.runOnUiThread(() -> ToastUtils.makeText(activity, R.string.wallpaper_applied, 0).show());
        } catch (Exception e) {
            Log2.logException("ThemeWallpaperTask", e);
        }
    }
}
