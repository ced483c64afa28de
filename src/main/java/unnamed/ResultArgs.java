/*
 * Carries one consumer. ResultCollector.handleResult calls it with the value when no error came.
 */
package unnamed;

/** What a ResultCollector hands its result to: the result's consumer. */
public final class ResultArgs {
    public final java.util.function.Consumer<Object> consumer;

    public ResultArgs(java.util.function.Consumer<Object> consumer) {
        this.consumer = consumer;
    }
}
