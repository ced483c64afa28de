/*
 * Decides whether a drawable is a one-colour glyph that should take the theme tint. isTintable
 * looks at the drawable's type and, for bitmaps, samples a grid of pixels, and needsTint adds the
 * global switches on top. The flags are volatile so a change made on one thread is seen by the
 * others without locking, and both maps are synchronized weak maps.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * How icons are recoloured: single-colour glyphs take the theme tint, full-colour icons are
 * processed once in the background ({@link #cache} maps a source bitmap to its result,
 * {@link #pending} the views waiting for one). legacy and nomono come from the settings broadcast.
 */
public final class DisplaySettings {
    /**
     * When false, needsTint is false for every drawable, whatever it is.
     */
    public static volatile boolean enabled = true;
    public static volatile boolean legacy;
    public static volatile boolean nomono;
    /**
     * Holds at most 64 entries, each counting as one since no size function is given, and drops
     * the least recently used first.
     */
    public static final LruCache<String, Bitmap> glyphCache = new LruCache<>(64);
    /**
     * Weak keys: an entry goes away once its source bitmap is no longer referenced elsewhere, so
     * the cache alone does not keep a source bitmap alive.
     */
    public static final Map<Bitmap, Bitmap> cache = Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * Weak keys too, so a view that is dropped while it waits is not held here.
     */
    public static final Map<ImageView, Drawable> pending = Collections.synchronizedMap(new WeakHashMap<>());

    /** A glyph drawn in one colour (a vector, or a bitmap whose visible pixels share one colour). */
    public static boolean isTintable(Drawable drawable) {
        // nomono makes every drawable count as a full icon.
        if (drawable == null || nomono) {
            return false;
        }
        if (drawable instanceof VectorDrawable) {
            return true;
        }
        if (!(drawable instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // A bitmap without an alpha channel is taken as a picture, and a recycled one cannot be
        // read.
        if (bitmap == null || bitmap.isRecycled() || !bitmap.hasAlpha()) {
            return false;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int colour = 0;
        boolean seen = false;
        // A grid of samples is enough to tell a glyph from a picture.
        for (int y = 0; y < h; y += Math.max(1, h / 16)) {
            // The step is a sixteenth of the side and at least 1, so a 48 by 48 bitmap is read
            // every 3 pixels, 16 by 16 samples, while a 10 pixel side is read at every pixel.
            for (int x = 0; x < w; x += Math.max(1, w / 16)) {
                int p = bitmap.getPixel(x, y);
                // Pixels with alpha below 128 are ignored, so faint edges and background do not
                // break the match.
                if ((p >>> 24) < 0x80) continue;
                // Only the colour is compared, so visible pixels that differ only in alpha still
                // match.
                int rgb = p & 0xFFFFFF;
                if (!seen) {
                    colour = rgb;
                    seen = true;
                } else if (rgb != colour) {
                    return false;
                }
            }
        }
        // A bitmap whose samples are all transparent has no colour to tint and counts as not
        // tintable.
        return seen;
    }

    /** Whether the view's drawable is a glyph the theme tint applies to, as opposed to a full icon. */
    public static boolean needsTint(Drawable drawable) {
        return enabled && !legacy && isTintable(drawable);
    }
}
