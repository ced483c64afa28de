/*
 * Pairs a downscaled screen bitmap with its scale factor, so dividing a screen point by scale
 * gives its bitmap pixel: with scale 4, screen point (400, 200) is bitmap pixel (100, 50).
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * A blurred, downscaled snapshot of the screen. One bitmap pixel covers {@link #scale} screen
 * pixels, and the bitmap's top-left corner is the screen's top-left corner.
 */
public final class BackgroundImage {
    public final Bitmap bitmap;
    public final float scale;

    public BackgroundImage(Bitmap bitmap, float scale) {
        this.bitmap = bitmap;
        this.scale = scale;
    }
}
