/*
 * Renders a source into a square ARGB bitmap. render resolves the source through the
 * DataRepository and decides which layers apply. It then reuses a cached bitmap or creates one,
 * clips and fills it, and draws the picture and each layer through draw. draw scales a Drawable,
 * wrapping a Bitmap first, or measures, lays out and draws a View. The shared weak cache lets
 * undecorated pictures skip redrawing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Draws a source into a square bitmap of size px (BitmapLoader). The source's value is a Bitmap,
 * Drawable or View, or a key whose value the DataRepository holds. Flag 1 keeps the picture's
 * proportions (fitted in the middle), else it fills the square. The options fill the background
 * and round the corners; round clips to a circle. The other arguments are layers drawn over the
 * picture in order; defaults is the caller's mask of the arguments it left out (a layer left out
 * is not drawn). Pictures of plain Bitmap or Drawable values are kept in cache by value.
 */
public final class BitmapRenderer {
    /**
     * Weak keys drop an entry once its source Bitmap or Drawable is no longer referenced. The
     * synchronized wrapper lets several threads call get and put.
     */
    public static final Map<Object, Bitmap> cache = Collections.synchronizedMap(new WeakHashMap<>());

    private BitmapRenderer() {
    }

    public static Bitmap render(Context context, ViewModelRef source, DataRepository data, int flags, int size,
                                Object layer5, Object layer6, boolean round, Object layer8, Object layer9,
                                RenderOptions options, Object layer11, Object layer12, Object layer13, int defaults) {
        Object value = source.value;
        // Only values that are not already drawable, such as a key string, are looked up; a
        // Bitmap, Drawable or View is used as it is.
        if (data != null && value != null && !(value instanceof Bitmap || value instanceof Drawable || value instanceof View)) {
            value = data.get(value);
        }
        // Returns null when there is nothing to draw, or when the size is zero or negative, which
        // createBitmap would reject.
        if (value == null || size <= 0) {
            return null;
        }
        // Each layer's parameter position doubles as its bit number in defaults: layer5 is bit 5
        // (value 32) and layer13 is bit 13 (value 8192).
        Object[] layers = {layer5, layer6, layer8, layer9, layer11, layer12, layer13};
        int[] bits = {5, 6, 8, 9, 11, 12, 13};
        boolean noLayers = true;
        for (int i = 0; i < layers.length; i++) {
            // A layer counts only when it was given and its bit is clear; defaults 32 drops layer5
            // even if it was passed. Dropped layers are set to null so the draw loop skips them.
            if (layers[i] != null && (defaults & (1 << bits[i])) == 0) {
                noLayers = false;
            } else {
                layers[i] = null;
            }
        }
        // Only an undecorated Bitmap or Drawable can be cached, because its pixels then depend on
        // nothing but the value and the size.
        boolean plain = (value instanceof Bitmap || value instanceof Drawable) && options == null && !round && noLayers;
        if (plain) {
            Bitmap kept = cache.get(value);
            // A hit needs the same size and flag 1 clear; a cached 96 px bitmap is redrawn for a
            // 48 px request, and the new one replaces it.
            if (kept != null && kept.getWidth() == size && (flags & 1) == 0) {
                return kept;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The clip is set before any drawing, so the background, the picture and the layers are
        // all cut to the same shape.
        if (round || (options != null && options.cornerRadius > 0)) {
            Path clip = new Path();
            // round takes precedence over the options: a 100 px square with round gets radius 50,
            // which is a circle.
            float radius = round ? size / 2.0f : options.cornerRadius;
            clip.addRoundRect(new RectF(0, 0, size, size), radius, radius, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        if (options != null) {
            // drawColor fills only the clipped area, so the rounded corners stay transparent.
            canvas.drawColor(options.backgroundColor);
        }
        // Only the main picture can be fitted by flag 1; the layers below always fill the whole
        // square.
        draw(context, canvas, value, size, (flags & 1) != 0);
        for (Object layer : layers) {
            if (layer != null) {
                draw(context, canvas, layer, size, false);
            }
        }
        // Fitted renders are never stored, matching the lookup, so a cached entry is always a
        // full-square picture at its width.
        if (plain && (flags & 1) == 0) {
            cache.put(value, bitmap);
        }
        return bitmap;
    }

    /** One picture drawn over the whole square, or fitted in its middle. */
    public static void draw(Context context, Canvas canvas, Object value, int size, boolean fit) {
        if (value instanceof Bitmap) {
            // Wrapping with the context's resources gives the bitmap its density-scaled intrinsic
            // size, which the fitting below uses.
            value = new BitmapDrawable(context.getResources(), (Bitmap) value);
        }
        if (value instanceof Drawable) {
            Drawable drawable = (Drawable) value;
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            // Without a positive intrinsic size (a ColorDrawable reports -1), the drawable is
            // stretched over the whole square.
            if (fit && w > 0 && h > 0) {
                // The smaller ratio fits the longer side: 200×100 into 50 gives scale 0.25, a
                // 50×25 picture and bounds (0, 12)–(50, 37).
                float scale = Math.min(size / (float) w, size / (float) h);
                int dw = Math.round(w * scale);
                int dh = Math.round(h * scale);
                drawable.setBounds((size - dw) / 2, (size - dh) / 2, (size + dw) / 2, (size + dh) / 2);
            } else {
                drawable.setBounds(0, 0, size, size);
            }
            drawable.draw(canvas);
        } else if (value instanceof View) {
            View view = (View) value;
            // EXACTLY forces the view to the square's size whatever its layout params. Measure and
            // layout must run before draw so the view has a size.
            int spec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
            view.measure(spec, spec);
            view.layout(0, 0, size, size);
            view.draw(canvas);
        }
    }
}
