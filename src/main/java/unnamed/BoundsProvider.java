/*
 * The caller supplies the rect, so one rect can be reused across queries.
 */
package unnamed;

import android.graphics.RectF;

/** Fills the given rect with where a view now stands on the screen (left, top, right, bottom). */
public interface BoundsProvider {
    void fillScreenBounds(RectF bounds);
}
