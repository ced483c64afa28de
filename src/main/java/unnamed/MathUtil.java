/*
 * Static helper for the wallpaper tilt: a linear step between two values.
 */
package unnamed;

/**
 * Small arithmetic of the wallpaper's tilt.
 */
public final class MathUtil {
    private MathUtil() {
    }

    /**
     * (a - b) * factor + base: with base == b, b moves the fraction factor of the way to a, which
     * smooths the tilt from one sensor event to the next.
     */
    public static float blend(float a, float b, float factor, float base) {
        // Example: a 10, b 4, factor 0.25, base 4 gives 1.5 + 4 = 5.5.
        return (a - b) * factor + base;
    }
}
