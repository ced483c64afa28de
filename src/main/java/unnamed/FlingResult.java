/*
 * Pairs the offset a fling still had to cover when it stopped with its value and velocity at that
 * moment.
 */
package unnamed;

/** What is left of a fling's offset when it stopped, and its state then. */
public final class FlingResult {
    public final float remainingOffset;
    public final FlingState state;

    public FlingResult(float remainingOffset, FlingState state) {
        this.remainingOffset = remainingOffset;
        this.state = state;
    }
}
