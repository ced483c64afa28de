/*
 * A single callback that receives each Event.
 */
package unnamed;

/** Told of each event. */
public interface Listener {
    void onEvent(Event event);
}
