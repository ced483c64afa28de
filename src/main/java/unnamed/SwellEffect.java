/*
 * Drives a widget's scale and alpha from one swell value, with the view holding the visible
 * result.
 */
package unnamed;

import android.view.View;

/** How far a widget is swollen (0 at rest, 1 fully): the view grows by up to 6 percent and brightens. */
public final class SwellEffect {
    public final View view;
    public float swell;

    public SwellEffect(View view) {
        this.view = view;
    }

    public final float getSwell() {
        return this.swell;
    }

    /**
     * The input is clamped to [0, 1] before use, so 1.5 acts as 1. For example, swell 0.5 gives a
     * scale of 1.03 and an alpha of 0.925.
     */
    public final void setSwell(float swell) {
        this.swell = Math.max(0f, Math.min(1f, swell));
        float scale = 1f + 0.06f * this.swell;
        this.view.setScaleX(scale);
        this.view.setScaleY(scale);
        this.view.setAlpha(0.85f + 0.15f * this.swell);
    }
}
