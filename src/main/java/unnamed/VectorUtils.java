/*
 * Copies an AnimVector component by component into a new vector of the same size.
 */
package unnamed;

/**
 * Helpers for AnimVector.
 */
public final class VectorUtils {

    private VectorUtils() {
    }

    /** A new vector with the same components, so the copy can change without touching the source. */
    public static AnimVector copy(AnimVector vector) {
        // Sized from the source, so every index written below exists.
        AnimVector copy = new AnimVector(vector.size());
        for (int i = 0; i < vector.size(); i++) {
            copy.set(i, vector.get(i));
        }
        return copy;
    }
}
