/*
 * Single-method interface; the flag chooses an animated or an immediate change.
 */
package unnamed;

/** Puts a view into the state it holds, animated or at once (ActionRunnable 6 applies it animated). */
public interface StateController {
    void apply(boolean animate);
}
