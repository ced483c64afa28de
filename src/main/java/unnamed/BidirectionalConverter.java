/*
 * Stores the pair of conversion functions. Because a value goes through toVector and comes back
 * through fromVector, the two must undo each other for the value to survive the round trip.
 */
package unnamed;

import java.util.function.Function;

/**
 * Converts an animated value to the AnimVector it is animated through and back.
 */
public final class BidirectionalConverter {

    public final Function<Object, Object> toVector;
    public final Function<Object, Object> fromVector;

    public BidirectionalConverter(Function<Object, Object> toVector, Function<Object, Object> fromVector) {
        this.toVector = toVector;
        this.fromVector = fromVector;
    }
}
