/*
 * toPixels multiplies dp by density, rounds, then raises the result to minPx; for example, 0.3 dp
 * at density 1 rounds to 0 and becomes minPx.
 */
package unnamed;

/** dp to pixel conversion with a floor. */
public final class DimenUtils {

    private DimenUtils() {
    }

    /** dp at density, rounded, never under minPx (a hairline stays visible on low densities). */
    public static int toPixels(float density, float dp, int minPx) {
        return Math.max(minPx, Math.round(dp * density));
    }
}
