/*
 * Mutable holder with public fields for a spring step's position and speed.
 */
package unnamed;

/** Where a spring's mass is after a step: its value and velocity. */
public final class MassState {
    public float value;
    public float velocity;
}
