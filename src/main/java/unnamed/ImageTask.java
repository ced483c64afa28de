/*
 * Renders the drawable at its intrinsic size into a new ARGB bitmap through a colour matrix that
 * first removes saturation and then multiplies each channel by the tint's share of that channel.
 * Bitmap drawables are drawn through a paint carrying the filter; other drawables through a
 * mutated copy that carries it. The result is cached and then posted to the view, which takes it
 * only if its pending entry still names this source.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Kind 9: a full-colour icon recoloured toward the theme colour in the background. The result is
 * kept in DisplaySettings.cache under the source bitmap and shown if the view still waits for
 * this drawable.
 */
public final class ImageTask implements Runnable {
    public final Context context;
    public final Drawable drawable;
    public final ImageView view;
    public final String color;
    public final byte kind;

    public ImageTask(Context context, Drawable drawable, ImageView view, String color, byte kind) {
        this.context = context;
        this.drawable = drawable;
        this.view = view;
        this.color = color;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Drawable source = this.drawable;
        // A drawable with no intrinsic size reports -1; clamping to 1 keeps createBitmap from
        // being given a size it rejects.
        int w = Math.max(1, source.getIntrinsicWidth());
        int h = Math.max(1, source.getIntrinsicHeight());
        Bitmap original = source instanceof BitmapDrawable ? ((BitmapDrawable) source).getBitmap() : null;
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        int tint;
        try {
            // A colour that cannot be parsed falls back to white, whose scale of 1 on every
            // channel leaves a plain grey icon.
            tint = Color.parseColor(this.color);
        } catch (RuntimeException e) {
            tint = Color.WHITE;
        }
        // Grey scale first, then scaled toward the tint colour, so the icon keeps its shading.
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        ColorMatrix scale = new ColorMatrix();
        // E.g. a tint of #FF8000 scales red by 1, green by about 0.5 and blue by 0, so a mid-grey
        // pixel of 128 becomes 128, 64, 0.
        scale.setScale(Color.red(tint) / 255f, Color.green(tint) / 255f, Color.blue(tint) / 255f, 1f);
        matrix.postConcat(scale);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        if (original != null) {
            canvas.drawBitmap(original, null, new android.graphics.Rect(0, 0, w, h), paint);
        } else {
            // Copying through the constant state and then mutating keeps the filter off other
            // drawables that share that state; with no constant state, the source itself gets the
            // filter.
            Drawable copy = source.getConstantState() != null ? source.getConstantState().newDrawable().mutate() : source;
            copy.setBounds(0, 0, w, h);
            copy.setColorFilter(new ColorMatrixColorFilter(matrix));
            copy.draw(canvas);
        }
        if (original != null) {
            DisplaySettings.cache.put(original, result);
        }
        // The result is marked done too, so showing it does not start another pass.
        DisplaySettings.cache.put(result, result);
        ImageView target = this.view;
        target.post(() -> {
            // Identity check: if the view has since been given a different drawable, this result
            // is not shown.
            if (DisplaySettings.pending.get(target) == source) {
                DisplaySettings.pending.remove(target);
                target.setImageDrawable(new BitmapDrawable(this.context.getResources(), result));
            }
        });
    }
}
