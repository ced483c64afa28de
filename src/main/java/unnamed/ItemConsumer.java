/*
 * A one-method sink for a single value of any type.
 */
package unnamed;

/** Takes one value handed over on the main thread (BackgroundTask kind 24). */
public interface ItemConsumer {
    void accept(Object value);
}
