/*
 * Prepares a layered depth wallpaper for display. loadWallpaper checks the enabled flag and saved
 * path in the "depth_wallpaper" preferences, parses the stored JSON with Gson, and keeps the
 * outcome in the static lastJson/cachedWallpaper pair under the class lock. createScreenBitmap
 * decodes an image with decodeSampledBitmap, then crops it with DepthMath onto a bitmap of the
 * portrait screen size from getScreenSize. downloadToFile copies data fetched through Glide's disk
 * cache into a local file, and disableWallpaper turns the enabled flag off.
 */
package com.calroro.maclauncher.depth;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.google.gson.Gson;

public abstract class DepthWallpaperHelper {

    // ── Bitmaps ───────────────────────────────────────────────────────────────

    /**
     * Decodes {@code file} and crops/scales it to the screen size, using the
     * wallpaper's declared dimensions and focus point.
     */
    public static Bitmap createScreenBitmap(Context context, DepthWallpaper wallpaper, File file) {
        // getScreenSize returns the shorter side first, so the target bitmap is portrait whatever
        // the current rotation.
        int[] screen = getScreenSize(context);
        int screenWidth = screen[0];
        int screenHeight = screen[1];
        // Asking for at least twice the screen size leaves pixels for zoom. For example, a
        // 4000x6000 file on a 1080x2400 screen needs 2160x4800; 4000/2 is below 2160, so the
        // sample size stays 1.
        Bitmap source = decodeSampledBitmap(file, screenWidth * 2, screenHeight * 2);
        if (source == null) return null;
        // A positive declared width or height sets the coordinate space for the crop; otherwise
        // the decoded pixel size is used.
        float srcWidth = wallpaper.width <= 0 ? source.getWidth() : wallpaper.width;
        float srcHeight = wallpaper.height <= 0 ? source.getHeight() : wallpaper.height;
        ScaleOffset crop = DepthMath.computeCrop(srcWidth, srcHeight, screenWidth, screenHeight,
                wallpaper.focus, DepthMath.getZoom(wallpaper));
        Bitmap result = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix();
        // The scale multiplies the crop scale by declared size over decoded size, which undoes
        // subsampling. A declared width of 4000 decoded at 2000 with a crop scale of 0.5 gives an
        // x scale of 1.0.
        matrix.setScale(crop.scale * srcWidth / source.getWidth(),
                crop.scale * srcHeight / source.getHeight());
        // The offsets are in declared-size units, so they are multiplied by the crop scale and
        // applied after scaling to land in screen pixels.
        matrix.postTranslate(-crop.offsetX * crop.scale, -crop.offsetY * crop.scale);
        new Canvas(result).drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        // Only the screen-sized copy is returned, so the decoded source is recycled here; the
        // caller owns the result.
        source.recycle();
        return result;
    }

    /**
     * Decodes {@code file} with the largest power-of-two sample size that keeps
     * both sides at or above the requested minimum. Returns null on failure.
     */
    public static Bitmap decodeSampledBitmap(File file, int minWidth, int minHeight) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        int sampleSize = 1;
        // The first pass reads only the dimensions and allocates no pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        // Non-positive bounds mean the file is missing or not decodable.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null;
        // The sample size doubles while the next halving still meets both minimums. For 8000x6000
        // with minimums of 2000x1500, it goes 1, 2, 4, then stops because 8000/8 is 1000.
        while (bounds.outWidth / (sampleSize * 2) >= minWidth
                && bounds.outHeight / (sampleSize * 2) >= minHeight) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        try {
            return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    // ── Loading ───────────────────────────────────────────────────────────────

    public static DepthWallpaper loadWallpaper(Context context) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences("depth_wallpaper", Context.MODE_PRIVATE);
        // When disabled, the method returns null and leaves the cache untouched.
        if (!prefs.getBoolean("on", false)) return null;
        File pngFile = new File(new File(context.getFilesDir(), "depth"),
                "depth_bottom.png");
        String savedPath = DepthSettings.getDepthPath(context);
        // A wallpaper only counts when the saved depth path equals this app-private
        // depth_bottom.png path.
        if (!pngFile.getAbsolutePath().equals(savedPath))
            return null;
        String prefsJson = prefs.getString("json", null);
        if (prefsJson == null) return null;
        // The parsed result is cached per JSON string; a missing image layer
        // file invalidates the whole wallpaper.
        synchronized (DepthWallpaperHelper.class) {
            // An unchanged JSON string returns the cached result, including a cached null. A
            // wallpaper rejected for a missing layer file stays rejected until the JSON changes.
            if (prefsJson.equals(lastJson)) return cachedWallpaper;
            DepthWallpaper parsed;
            try {
                // Any parse exception is treated as no wallpaper.
                parsed = new Gson().fromJson(prefsJson, DepthWallpaper.class);
            } catch (Exception ignored) {
                parsed = null;
            }
            DepthWallpaper result = null;
            if (parsed != null && parsed.layers != null) {
                boolean allPngsPresent = true;
                for (DepthWallpaper.Layer layer : parsed.layers) {
                    // Only image layers need a file on disk; other layer kinds pass the check.
                    if (layer.isImage()
                            && (layer.file == null || !new File(layer.file).exists())) {
                        allPngsPresent = false;
                        break;
                    }
                }
                if (allPngsPresent) result = parsed;
            }
            // The cache is updated even when the result is null, so the same bad JSON is not
            // parsed again.
            lastJson = prefsJson;
            cachedWallpaper = result;
            return result;
        }
    }

    // ── Screen size ───────────────────────────────────────────────────────────

    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            // getRealMetrics gives the full display size including system bar areas; the resource
            // metrics fallback is used only without a WindowManager.
            wm.getDefaultDisplay().getRealMetrics(dm);
        } else {
            dm = context.getResources().getDisplayMetrics();
        }
        int w = Math.min(dm.widthPixels, dm.heightPixels);
        int h = Math.max(dm.widthPixels, dm.heightPixels);
        return new int[]{w, h};
    }

    // ── Downloading ───────────────────────────────────────────────────────────

    /**
     * Downloads {@code url} fully into {@code outFile} using Glide. The data is
     * first written to a temporary file next to {@code outFile} and then renamed.
     */
    public static void downloadToFile(Context context, String url, File outFile)
            throws IOException, InterruptedException, ExecutionException,
            TimeoutException {
        // Integer.MIN_VALUE asks Glide for the original size, and the DATA strategy keeps the raw
        // downloaded bytes, so the returned File holds the source data.
        FutureTarget<File> target = Glide.with(context)
                .as(File.class)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .load(url)
                .submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
        try {
            // Blocks for up to 60 seconds and throws TimeoutException after that.
            File cached = (File) target.get(60L, TimeUnit.SECONDS);
            // The temporary file sits in the same directory as outFile, so the final step is a
            // rename within one directory.
            File tmp = new File(outFile.getParentFile(), outFile.getName() + ".tmp");
            try (InputStream in = new FileInputStream(cached);
                 OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[32 * 1024];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            }
            if (!tmp.renameTo(outFile)) {
                throw new IOException("rename " + outFile);
            }
        } finally {
            // Clearing in finally releases the Glide request on success, failure or timeout.
            Glide.with(context).clear(target);
        }
    }

    // ── Settings helpers ──────────────────────────────────────────────────────

    public static void disableWallpaper(Context context) {
        if (context == null) return;
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences("depth_wallpaper", Context.MODE_PRIVATE);
        // The preference is written only when the flag is currently on.
        if (prefs.getBoolean("on", false)) {
            prefs.edit().putBoolean("on", false).apply();
        }
    }

    /**
     * Memo for loadWallpaper: the last JSON string seen and its parsed result, read and written
     * under the DepthWallpaperHelper class lock.
     */
    public static String lastJson;
    public static DepthWallpaper cachedWallpaper;
}
