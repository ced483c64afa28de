/*
 * Gathers shared helpers for image work. toBitmap turns any drawable into a bitmap. loadBitmap and
 * scale shrink pictures so their longer side is no more than a requested size. The static executor
 * and main-thread handler pair up: decoding goes through runAsync, and the result goes back
 * through runOnUiThread or runOnMainThread, which both post to the same handler.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Bitmaps from drawables and picture files, and the threads image work runs on: decoding in the
 * background, the result handed back on the main thread.
 */
public final class BitmapUtils {
    /**
     * A cached pool starts threads as tasks arrive and reuses idle ones, so many icon decodes can
     * run at once without a fixed limit.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so anything posted runs on the UI thread whichever thread posts
     * it.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BitmapUtils() {
    }

    /**
     * The drawable as a bitmap: a bitmap drawable's own bitmap, anything else drawn at its
     * intrinsic size (1x1 when it has none).
     */
    public static Bitmap toBitmap(Context context, Drawable drawable) {
        // A bitmap drawable that holds no bitmap falls through and is drawn like any other
        // drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Color and shape drawables report -1 for intrinsic size; clamping to 1 keeps createBitmap
        // from getting a zero or negative size.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A drawable paints into its bounds, so the bounds must match the bitmap before draw or
        // the picture lands in the wrong area.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The picture file decoded to fit within size pixels on its longer side (sampled down while
     * decoding, then scaled); null when the file cannot be decoded.
     */
    public static Bitmap loadBitmap(File file, int size) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // The bounds-only pass reads the picture's size without allocating pixels; when the file
        // does not decode, the size stays non-positive and the next line returns null.
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null;
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // This doubles the sample size while the sampled picture would still reach size, so it
        // never undershoots. For longer 3000 and size 500: 1500 ≥ 500 gives 2, 750 ≥ 500 gives 4,
        // 375 < 500 stops, so decoding yields 750 and the scaling below brings it to 500. A size
        // of 0 or less skips sampling and scaling and returns the full picture.
        while (size > 0 && longer / (options.inSampleSize * 2) >= size) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null || size <= 0) return bitmap;
        int decodedLonger = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (decodedLonger <= size) return bitmap;
        float scale = size / (float) decodedLonger;
        // The max(1) keeps a very thin picture from scaling to a zero-pixel side, which
        // createScaledBitmap rejects.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * The bitmap scaled to fit within size pixels on its longer side (returned as it is when it
     * already fits); null stays null.
     */
    public static Bitmap scale(Bitmap bitmap, int size) {
        if (bitmap == null || size <= 0) return bitmap;
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= size) return bitmap;
        float scale = size / (float) longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * Same as runOnUiThread. The runnable is always queued, even when called on the main thread,
     * so it runs later and not inline.
     */
    public static void runOnMainThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void runAsync(Runnable runnable) {
        executor.execute(runnable);
    }

    public static void showError(Context context, int messageRes) {
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }
}
