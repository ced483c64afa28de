/*
 * Holds a zoom factor that always stays within fixed limits; callers pass any wanted value to set
 * and use the clamped value it returns.
 */
package unnamed;

/** A zoom kept between min and max; scale is the one applied. */
public final class ZoomState {
    public final float min;
    public final float max;
    public float scale = 1.0f;

    public ZoomState(float min, float max) {
        this.min = min;
        this.max = max;
    }

    /** Applies a wanted scale within the limits and returns what was applied. */
    public final float set(float wanted) {
        // Clamping example: with min 1 and max 5, set(7) stores 5 and set(0.5) stores 1.
        this.scale = Math.max(this.min, Math.min(this.max, wanted));
        return this.scale;
    }
}
