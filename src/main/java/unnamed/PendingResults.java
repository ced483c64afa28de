/*
 * Buffers results until resolve runs and afterwards collects their values. The synchronized
 * resolve reads each waiting Result with get, in arrival order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Results gathered as they come: kept unread in pending until values exists, then read into values. */
public final class PendingResults {
    public final ArrayList<Result> pending = new ArrayList<>();
    public List<Object> values;

    /** From now on results are read at once; those waiting are read first. */
    public final synchronized void resolve() {
        // Every call starts a new values list, and pending is emptied so no result is read twice.
        values = new ArrayList<>();
        for (Result result : pending) {
            values.add(result.get());
        }
        pending.clear();
    }
}
