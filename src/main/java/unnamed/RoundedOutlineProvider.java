/*
 * Supplies a view's outline as a rounded rectangle computed from the view's current width and
 * height on each call, so the outline follows the view as it resizes.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Kind 0: a rounded rectangle over the whole view with the corner radius in pixels. */
public final class RoundedOutlineProvider extends ViewOutlineProvider {
    public final float radius;
    public final byte kind;

    public RoundedOutlineProvider(float radius, byte kind) {
        this.radius = radius;
        this.kind = kind;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // The size is read when the outline is requested, so after a resize the view's outline
        // must be invalidated for the new size to take effect.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
