/*
 * Holds a one-shot outcome in Listeners. complete stores the value and error once, then calls
 * every waiting listener outside the lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.function.BiConsumer;

/**
 * Collects one result (value or failure); listeners added before it comes are told when it
 * comes, those added after at once (DispatchTask2 kind 4 adds one).
 */
public final class ResultCollector {
    public final Listeners listeners = new Listeners();

    /**
     * The value reaches the consumer only when the error is null. On failure, nothing is called.
     */
    public static void handleResult(ResultArgs args, ResultCollector collector, Object value, Object error) {
        if (error == null) {
            args.consumer.accept(value);
        }
    }

    public final void complete(Object value, Throwable error) {
        listeners.complete(value, error);
    }

    public static final class Listeners {
        final ArrayList<BiConsumer<Object, Object>> waiting = new ArrayList<>();
        boolean done;
        Object value;
        Object error;

        public final void addListener(BiConsumer<Object, Object> listener) {
            synchronized (this) {
                if (!done) {
                    waiting.add(listener);
                    return;
                }
            }
            // Called outside the synchronized block so a slow listener cannot hold up other
            // threads. The value and error are already stored, because done was seen true under
            // the lock.
            listener.accept(value, error);
        }

        final void complete(Object value, Object error) {
            ArrayList<BiConsumer<Object, Object>> toTell;
            synchronized (this) {
                // A second complete is ignored, so the first value and error stand.
                if (done) {
                    return;
                }
                done = true;
                this.value = value;
                this.error = error;
                // Copying the list and then clearing it lets the listeners run after the lock is
                // released, while newly added listeners take the done path at once.
                toTell = new ArrayList<>(waiting);
                waiting.clear();
            }
            for (BiConsumer<Object, Object> listener : toTell) {
                listener.accept(value, error);
            }
        }
    }
}
