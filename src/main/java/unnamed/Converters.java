/*
 * Holds only static converters, and the private constructor prevents instances.
 */
package unnamed;

/** Converters of animated values to the AnimVector they move through and back. */
public final class Converters {
    /** A float is a vector of one component. */
    public static final BidirectionalConverter FLOAT = new BidirectionalConverter(value -> {
        AnimVector vector = new AnimVector(1);
        // Any Number is accepted and stored as a float, so an Integer 3 becomes the one-element
        // vector [3.0].
        vector.set(0, ((Number) value).floatValue());
        return vector;
    }, vector -> ((AnimVector) vector).get(0));

    private Converters() {
    }
}
