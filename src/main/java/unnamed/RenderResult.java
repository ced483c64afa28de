/*
 * Pairs a rendered bitmap with a flag saying whether rendering read no repository data. Both
 * values are fixed at construction.
 */
package unnamed;

import android.graphics.Bitmap;

/** BitmapLoader's answer: the rendered bitmap, and whether the render read no repository data (so it can be kept). */
public final class RenderResult {
    public final Bitmap bitmap;
    public final boolean noReads;

    public RenderResult(Bitmap bitmap, boolean noReads) {
        this.bitmap = bitmap;
        this.noReads = noReads;
    }
}
