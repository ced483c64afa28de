/*
 * A single-method callback; implementations receive each Event that is passed along.
 */
package unnamed;

/** Handles the events a Listener passes on. */
public interface EventHandler {
    void onEvent(Event event);
}
