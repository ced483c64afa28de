/*
 * Packs two floats into one long and unpacks them, keeping their exact bit patterns.
 */
package unnamed;

/** A velocity packed in a long: x's float bits high, y's low. */
public final class Velocities {
    private Velocities() {
    }

    public static float getX(long velocity) {
        // Shifting right and then casting keeps the high 32 bits, which are x's raw float bits.
        return Float.intBitsToFloat((int) (velocity >> 32));
    }

    public static float getY(long velocity) {
        // The mask keeps the low 32 bits for y.
        return Float.intBitsToFloat((int) (velocity & 0xffffffffL));
    }

    public static long pack(float x, float y) {
        // Masking y stops a negative int's sign extension from overwriting x in the high half; raw
        // bits keep NaN patterns, so pack and the getters round-trip exactly.
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xffffffffL);
    }

    public static String describe(long velocity) {
        return "(" + getX(velocity) + ", " + getY(velocity) + ") px/sec";
    }
}
