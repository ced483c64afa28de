package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

/**
 * Helper for accessing features in {@link EdgeEffect}.
 */
public abstract class EdgeEffectCompat {

    /**
     * Call {@link EdgeEffect#EdgeEffect(Context, AttributeSet)}, falling back to
     * {@link EdgeEffect#EdgeEffect(Context)} if that fails.
     */
    public static EdgeEffect createEdgeEffect(Context context,
            AttributeSet attrs) {
        try {
            return new EdgeEffect(context, attrs);
        } catch (Throwable t) {
            // fallback is to just use the regular EdgeEffect(Context) constructor.
            return new EdgeEffect(context);
        }
    }

    /**
     * Call {@link EdgeEffect#onPullDistance(float, float)} and
     * return the amount of deltaDistance that was consumed. If that call fails,
     * {@link EdgeEffect#onPull(float, float)} is called instead and 0 is returned.
     *
     * @param edgeEffect EdgeEffect for overscroll indication
     * @param deltaDistance Change in distance since the last call. Values may be 0 (no change) to
     *                      1.f (full length of the view) or negative values to express change
     *                      back toward the edge reached to initiate the overscroll.
     * @param displacement The displacement from the starting side of the effect of the point
     *                     initiating the pull. In the case of touch this is the finger position.
     *                     Values may be from 0-1.
     * @return The amount of deltaDistance that was consumed, a number between
     * 0 and deltaDistance.
     */
    public static float pullEdgeDistance(EdgeEffect edgeEffect, float deltaDistance,
            float displacement) {
        try {
            return edgeEffect.onPullDistance(deltaDistance, displacement);
        } catch (Throwable t) {
            edgeEffect.onPull(deltaDistance, displacement);
            return 0f;
        }
    }

    /**
     * Call {@link EdgeEffect#getDistance()}, returning 0 if that call fails.
     */
    public static float getEdgeDistance(EdgeEffect edgeEffect) {
        try {
            return edgeEffect.getDistance();
        } catch (Throwable t) {
            return 0f;
        }
    }
}
