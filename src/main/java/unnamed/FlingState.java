/*
 * Value and velocity of a fling; the fields are not final, so holders can change them in place.
 */
package unnamed;

/** Where a fling is: the distance moved so far and its velocity now (units per second). */
public final class FlingState {
    public float value;
    public float velocity;

    public FlingState(float value, float velocity) {
        this.value = value;
        this.velocity = velocity;
    }
}
