/*
 * Decodes a content URI in two passes: one reads only the dimensions, the other decodes with the
 * chosen sample size. Each pass opens its own stream, since the first pass consumes it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the picture of a WallpaperRequest for TaskRunnable3 kind 18: its bounds first, then the
 * picture sampled down by powers of two while it stays at least the requested size.
 */
public final class WallpaperSource {
    public final Context context;

    public WallpaperSource(Context context) {
        this.context = context;
    }

    public final Bitmap loadBitmap(WallpaperRequest req) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = this.context.getContentResolver().openInputStream(req.uri)) {
            if (in == null) {
                // A provider that returns no stream yields null rather than an exception.
                return null;
            }
            BitmapFactory.decodeStream(in, null, bounds);
        }
        int sample = 1;
        // Example: a 4000x3000 picture requested at 1000x750. Samples 2 (2000x1500) and 4
        // (1000x750) still fit, while 8 would give a width of 500, so 4 is used. A requested size
        // of zero or less keeps sample 1, the full picture.
        while (req.width > 0 && req.height > 0
                && bounds.outWidth / (sample * 2) >= req.width && bounds.outHeight / (sample * 2) >= req.height) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        try (InputStream in = this.context.getContentResolver().openInputStream(req.uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in, null, options);
        }
    }
}
