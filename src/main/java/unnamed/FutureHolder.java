/*
 * Wraps a single Future<Boolean> in a final field so it can be passed around and checked later.
 */
package unnamed;

import java.util.concurrent.Future;

/** A running work item's future: true when the work has to run again (MultiTaskRunnable 14). */
public final class FutureHolder {
    public final Future<Boolean> future;

    public FutureHolder(Future<Boolean> future) {
        this.future = future;
    }
}
