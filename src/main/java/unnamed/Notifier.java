/*
 * A single-method callback that hands a topic object to one subscriber when an event fires.
 */
package unnamed;

/** Tells one subscriber's topic about an event (DeferredTask type 7). */
public interface Notifier {
    void dispatch(Object topic);
}
