/*
 * Pairs two AxisTrackers, held as Object fields, with a kind byte.
 */
package unnamed;

/** A two-axis velocity tracker: one AxisTracker for x and one for y. */
public final class AxisTrackers {
    public final byte kind;
    public final Object xTracker = new AxisTracker();
    public final Object yTracker = new AxisTracker();

    public AxisTrackers(byte kind) {
        this.kind = kind;
    }
}
