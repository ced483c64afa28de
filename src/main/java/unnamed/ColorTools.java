/*
 * Bit helpers for packed ARGB ints.
 */
package unnamed;

/** Small color helpers. */
public final class ColorTools {

    /** The color's RGB with the given alpha (0-255) in place of its own. */
    public static int withAlpha(int color, int alpha) {
        // For example, withAlpha(0xFF336699, 0x80) gives 0x80336699; alpha is masked, so 256 acts
        // as 0.
        return (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
    }
}
