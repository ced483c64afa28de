/*
 * Wraps a float array whose length is fixed at construction. Components are read and written by
 * index, and an index outside 0 to size - 1 throws ArrayIndexOutOfBoundsException.
 */
package unnamed;

import java.util.Arrays;

/**
 * The float components an animated value is moved through (one per dimension), as a velocity or a
 * position.
 */
public final class AnimVector {

    public final float[] values;

    public AnimVector(int size) {
        this.values = new float[size];
    }

    public final int size() {
        return this.values.length;
    }

    public final float get(int index) {
        return this.values[index];
    }

    public final void set(int index, float value) {
        this.values[index] = value;
    }

    /** Every component back to 0, so a fresh velocity is at rest. */
    public final void reset() {
        Arrays.fill(this.values, 0f);
    }

    @Override
    public final String toString() {
        // Prints the components, for example AnimVector[1.0, 2.5].
        return "AnimVector" + Arrays.toString(this.values);
    }
}
