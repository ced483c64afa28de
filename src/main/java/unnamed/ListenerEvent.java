/*
 * A callback applied to each listener object in turn when an event is sent.
 */
package unnamed;

/** An event sent to each listener of a ListenerEntry set. */
public interface ListenerEvent {
    void invoke(Object listener);
}
