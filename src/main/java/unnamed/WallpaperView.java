/*
 * Draws its bitmap scaled to cover the view, fading the alpha from 0 to 255 over 300 ms after
 * startTime and requesting frames until it is fully opaque.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A wallpaper preview: the decoded picture (DispatchRunnable kind 20) fills the view through a
 * shader, faded in over 300 ms from when it arrived.
 */
public final class WallpaperView extends GenerationView {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Bitmap bitmap;
    public BitmapShader shader;
    public boolean loaded;

    public WallpaperView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until loaded is set and a bitmap is present.
        if (!loaded || bitmap == null) {
            return;
        }
        // Example: 150 ms after startTime gives fade 0.5 and alpha 127.
        float fade = Math.min(1f, (currentTime() - startTime) / 300f);
        float scale = Math.max(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        canvas.save();
        canvas.scale(scale, scale);
        paint.setAlpha((int) (255 * fade));
        // Drawn from the origin in bitmap coordinates, so the overflow on the covered axis falls
        // off the right or bottom edge rather than being centred.
        canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
        canvas.restore();
        if (fade < 1f) {
            postInvalidateOnAnimation();
        }
    }
}
