/*
 * Builds blurred backdrops in three ways. captureBlur renders the activity's window (with the
 * wallpaper under it when the window shows it) into a bitmap 8 times smaller, in screen
 * coordinates. loadBackground and applyBlurBackground do the same for the wallpaper alone. Each
 * result gets three box-blur passes, and drawBlurSnapshot later maps it back to screen space under
 * a view. applyBlurBackground and enableWindowBlur use the system's blur-behind on API 31 and
 * later instead of a bitmap. loadPrayerPlace reads an unrelated saved place from its own
 * preferences file.
 */
package unnamed;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

/**
 * The frosted-glass blur behind menus and panels: a downscaled, blurred snapshot of what the
 * activity shows (the wallpaper too when its window shows it), drawn back at screen coordinates
 * with a saturation boost.
 */
public final class BlurUtils {
    /** Screen pixels per snapshot pixel. */
    public static final int SNAPSHOT_SCALE = 8;
    /** Box radius in snapshot pixels; three passes come close to a Gaussian blur. */
    public static final int BLUR_RADIUS = 3;
    /** The system's blur radius behind a settings window, in pixels. */
    public static final int WINDOW_BLUR_RADIUS = 40;

    /** Paint for drawing a snapshot: bitmap filtering and colors 1.8 times as saturated. */
    public static Paint createSaturatedPaint() {
        // Anti-aliasing and bitmap filtering smooth the snapshot as it is scaled back up by 8.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(1.8f);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        return paint;
    }

    /**
     * Draws the part of the snapshot that lies under a view whose top-left corner is at (left, top)
     * on screen, so the canvas origin shows the screen point (left, top).
     */
    public static void drawBlurSnapshot(Canvas canvas, BackgroundImage image, int left, int top, Paint paint) {
        int save = canvas.save();
        // Translating before scaling means the offset is in screen pixels. With the view at (40,
        // 100), snapshot pixel (5, 12) goes to screen (40, 96) and then to canvas (0, -4).
        canvas.translate(-left, -top);
        canvas.scale(image.scale, image.scale);
        canvas.drawBitmap(image.bitmap, 0f, 0f, paint);
        canvas.restoreToCount(save);
    }

    /** A blurred snapshot of the activity's window, or null without an activity or before layout. */
    public static BackgroundImage captureBlur(Activity activity) {
        // A window that has not been laid out reports zero size; returning null avoids creating a
        // zero-sized bitmap.
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        View decor = activity.getWindow().getDecorView();
        int width = decor.getWidth();
        int height = decor.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        int[] location = new int[2];
        decor.getLocationOnScreen(location);
        // The bitmap covers the screen from the origin to the window's far edge, so snapshot pixel
        // (x, y) is screen point (8x, 8y); the sizes round up. A width of 1080 at x 0 gives 135,
        // and 1081 gives 136.
        Bitmap bitmap = Bitmap.createBitmap((location[0] + width + SNAPSHOT_SCALE - 1) / SNAPSHOT_SCALE,
                (location[1] + height + SNAPSHOT_SCALE - 1) / SNAPSHOT_SCALE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / SNAPSHOT_SCALE, 1f / SNAPSHOT_SCALE);
        // After the 1/8 scale, this offset is in screen units, so the decor, drawn from (0, 0),
        // lands at its place on the screen.
        canvas.translate(location[0], location[1]);
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) != 0) {
            // Drawn before the decor so the window's content covers the wallpaper, as on screen.
            drawWallpaper(activity, canvas, width, height);
        }
        decor.draw(canvas);
        // Three passes of radius 3 at 1/8 scale spread each pixel over roughly 19 snapshot pixels,
        // about 150 screen pixels.
        boxBlur(bitmap, BLUR_RADIUS);
        boxBlur(bitmap, BLUR_RADIUS);
        boxBlur(bitmap, BLUR_RADIUS);
        return new BackgroundImage(bitmap, SNAPSHOT_SCALE);
    }

    /** The system wallpaper, centre-cropped to the window; skipped when it cannot be read. */
    public static void drawWallpaper(Activity activity, Canvas canvas, int width, int height) {
        Drawable wallpaper;
        try {
            // Any runtime failure reading the wallpaper leaves the canvas as it was instead of
            // failing the snapshot.
            wallpaper = WallpaperManager.getInstance(activity).peekDrawable();
        } catch (RuntimeException e) {
            return;
        }
        if (wallpaper == null) {
            return;
        }
        int w = Math.max(1, wallpaper.getIntrinsicWidth());
        int h = Math.max(1, wallpaper.getIntrinsicHeight());
        // The larger of the two ratios makes the wallpaper cover the whole area, and the overflow
        // is centred. A 1440x1440 wallpaper on a 1080x2400 window scales by 1.667 to 2400x2400 and
        // is drawn from left -660, top 0.
        float scale = Math.max(width / (float) w, height / (float) h);
        int drawnWidth = Math.round(w * scale);
        int drawnHeight = Math.round(h * scale);
        int left = (width - drawnWidth) / 2;
        int top = (height - drawnHeight) / 2;
        wallpaper.setBounds(left, top, left + drawnWidth, top + drawnHeight);
        wallpaper.draw(canvas);
    }

    /** One horizontal and one vertical box-blur pass over the bitmap, in place. */
    public static void boxBlur(Bitmap bitmap, int radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The horizontal pass reads pixels and writes out; the vertical pass reads out and writes
        // back into pixels, so no pass reads what it is writing.
        int[] pixels = new int[width * height];
        int[] out = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // For rows, a line is width long, there are height lines, neighbours are 1 apart and lines
        // are width apart; the vertical call swaps these to walk columns.
        blurLines(pixels, out, width, height, 1, width, radius);
        blurLines(out, pixels, height, width, width, 1, radius);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /**
     * Averages each pixel with its neighbours within radius along lines of the given length; step
     * moves along a line, lineStep to the next line. Edges repeat the outermost pixel.
     */
    public static void blurLines(int[] in, int[] out, int length, int lines, int step, int lineStep, int radius) {
        // Each output is the sum of span pixels divided by span; radius 3 gives a window of 7.
        int span = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            // The window for pixel 0 is primed with clamped indices. For radius 3 it takes -3..3
            // as 0,0,0,0,1,2,3, so the edge pixel counts four times.
            for (int i = -radius; i <= radius; i++) {
                int c = in[base + clamp(i, length) * step];
                // The unsigned shift keeps alpha in 0..255, where a signed shift would make opaque
                // alpha negative.
                a += c >>> 24;
                r += (c >> 16) & 0xFF;
                g += (c >> 8) & 0xFF;
                b += c & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                // Integer division truncates, so every channel stays within 0..255 and cannot
                // spill into the next.
                out[base + i * step] = ((a / span) << 24) | ((r / span) << 16) | ((g / span) << 8) | (b / span);
                // Sliding window: after writing pixel i, the pixel at i-radius leaves and the one
                // at i+radius+1 enters, which gives the window for i+1 at constant cost per pixel.
                int leaving = in[base + clamp(i - radius, length) * step];
                int entering = in[base + clamp(i + radius + 1, length) * step];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xFF) - ((leaving >> 16) & 0xFF);
                g += ((entering >> 8) & 0xFF) - ((leaving >> 8) & 0xFF);
                b += (entering & 0xFF) - (leaving & 0xFF);
            }
        }
    }

    /**
     * A settings screen's window over the wallpaper: with live blur (API 31+, switched on) the
     * system blurs what lies behind the window; with static blur a blurred copy of the wallpaper
     * is the window's background; with neither the theme's background stays.
     */
    public static void applyBlurBackground(Activity activity) {
        android.view.Window window = activity.getWindow();
        // With live blur on, the method returns here and the static background is never set, even
        // when static blur is also on.
        if (android.os.Build.VERSION.SDK_INT >= 31 && BlurSupportChecker.isLiveBlur(activity)) {
            enableWindowBlur(window);
            return;
        }
        if (!BlurSupportChecker.isBlurSupported(activity)) {
            return;
        }
        android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Here the wallpaper is drawn directly into the small bitmap with no canvas scale. The
        // BitmapDrawable then stretches that bitmap over the window.
        int width = Math.max(1, metrics.widthPixels / SNAPSHOT_SCALE);
        int height = Math.max(1, metrics.heightPixels / SNAPSHOT_SCALE);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawWallpaper(activity, canvas, width, height);
        boxBlur(bitmap, BLUR_RADIUS);
        boxBlur(bitmap, BLUR_RADIUS);
        boxBlur(bitmap, BLUR_RADIUS);
        window.setBackgroundDrawable(new android.graphics.drawable.BitmapDrawable(activity.getResources(), bitmap));
    }

    /**
     * The system's blur of what lies behind the window (API 31+; older systems keep the window as
     * it is). True when the blur was asked for.
     */
    public static boolean enableWindowBlur(android.view.Window window) {
        if (android.os.Build.VERSION.SDK_INT < 31) {
            return false;
        }
        // The flag turns the blur on and the radius sets its strength; setAttributes is needed for
        // the changed parameters to reach the window.
        window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        WindowManager.LayoutParams params = window.getAttributes();
        params.setBlurBehindRadius(WINDOW_BLUR_RADIUS);
        window.setAttributes(params);
        return true;
    }

    public static void disableWindowBlur(android.view.Window window) {
        if (android.os.Build.VERSION.SDK_INT < 31) {
            return;
        }
        // Clears both the flag and the radius so no blur stays behind the window.
        window.clearFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        WindowManager.LayoutParams params = window.getAttributes();
        params.setBlurBehindRadius(0);
        window.setAttributes(params);
    }

    public static int clamp(int index, int length) {
        // Maps indices past either end to the nearest end, which gives the edge repetition in
        // blurLines; it expects length to be at least 1.
        return index < 0 ? 0 : index >= length ? length - 1 : index;
    }

    /**
     * The place chosen for prayer times and the sun tool (prefs "app_prayer": place, lat, lon),
     * or null when none is saved.
     */
    public static Room loadPrayerPlace(Context context) {
        // The coordinates are stored as strings. A missing or unparsable value yields null, and a
        // missing place name becomes an empty string.
        SharedPreferences prefs = context.getSharedPreferences("app_prayer", Context.MODE_PRIVATE);
        String lat = prefs.getString("lat", null);
        String lon = prefs.getString("lon", null);
        if (lat == null || lon == null) {
            return null;
        }
        try {
            return new Room(prefs.getString("place", ""), Double.parseDouble(lat), Double.parseDouble(lon));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The last blurred snapshot taken before another of the app's screens opened over the home screen. */
    public static volatile BackgroundImage blurSnapshot;

    /** The system can blur what lies behind a window (API 31 and later, with cross-window blur on). */
    public static boolean isBlurAvailable(Activity activity) {
        if (android.os.Build.VERSION.SDK_INT < 31) {
            return false;
        }
        // Both an API of 31 or later and the system's cross-window blur being enabled are
        // required; a missing window manager counts as unavailable.
        WindowManager manager = activity.getSystemService(WindowManager.class);
        return manager != null && manager.isCrossWindowBlurEnabled();
    }

    /** The wallpaper, blurred at the snapshot scale, for a window background; null before layout. */
    public static BackgroundImage loadBackground(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Zero metrics would make an empty bitmap, so null is returned instead.
        if (width <= 0 || height <= 0) {
            return null;
        }
        // Unlike applyBlurBackground, this keeps full-size coordinates: the canvas is scaled by
        // 1/8, so drawWallpaper centre-crops at screen size into the small bitmap.
        Bitmap bitmap = Bitmap.createBitmap((width + SNAPSHOT_SCALE - 1) / SNAPSHOT_SCALE, (height + SNAPSHOT_SCALE - 1) / SNAPSHOT_SCALE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / SNAPSHOT_SCALE, 1f / SNAPSHOT_SCALE);
        drawWallpaper(activity, canvas, width, height);
        boxBlur(bitmap, BLUR_RADIUS);
        boxBlur(bitmap, BLUR_RADIUS);
        boxBlur(bitmap, BLUR_RADIUS);
        // The scale is stored so drawBlurSnapshot and other readers can map the small bitmap back
        // to screen pixels.
        return new BackgroundImage(bitmap, SNAPSHOT_SCALE);
    }
}
