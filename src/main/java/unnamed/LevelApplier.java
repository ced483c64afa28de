/*
 * A single call that passes a stored log level on to the given object.
 */
package unnamed;

/** Passes its log level on to an object that keeps one (a LevelReceiver). */
public interface LevelApplier {
    void applyLevel(Object object);
}
