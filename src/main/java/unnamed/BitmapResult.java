/*
 * Holds the one bitmap a loader produced for a request, fixed once built.
 */
package unnamed;

import android.graphics.Bitmap;

/** The picture an icon loader's handler loaded for a request. */
public final class BitmapResult {
    public final Bitmap bitmap;

    public BitmapResult(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
