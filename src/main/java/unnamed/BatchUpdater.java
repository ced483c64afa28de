/*
 * Implementations gather changes first, then make them all take effect at once in apply.
 */
package unnamed;

/** Changes gathered into one batch and applied together (ActionTask3 kind 16 applies them). */
public interface BatchUpdater {
    void apply();
}
