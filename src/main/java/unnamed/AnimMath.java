/*
 * A single linear interpolation helper for animation steps.
 */
package unnamed;

/** Interpolation of animated values. */
public final class AnimMath {
    private AnimMath() {
    }

    /**
     * The value fraction of the way from start to stop (0 gives start, 1 gives stop); from a
     * fraction of 1 on it is end, so a flight lands exactly where it is headed.
     */
    public static float interpolate(float start, float stop, float fraction, float end) {
        // Start 0, stop 100 and fraction 0.25 give 25. Any fraction of 1 or more gives end,
        // whatever stop is. Fractions below 0 are not clamped and go past start.
        return fraction >= 1.0f ? end : start + (stop - start) * fraction;
    }
}
