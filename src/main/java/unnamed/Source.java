/*
 * Holds one value; volatile makes each write visible to reads on other threads.
 */
package unnamed;

/** A current value that subscriptions are told about (DispatchTask2 kind 7). */
public final class Source {
    public volatile Object value;
}
