/*
 * Runs a list of queued events one after another on whichever thread runs it.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Runs, on the thread it is posted to, a batch of queued events taken from
 * FileExplorerApp.pendingEvents; each event is a Runnable, run in queue order.
 */
public final class BatchRunnable implements Runnable {
    public final ArrayList events;
    public final byte kind;

    public BatchRunnable(ArrayList events, byte kind) {
        this.events = events;
        this.kind = kind;
    }

    @Override
    public final void run() {
        for (Object event : events) {
            // Entries that are not Runnable are skipped. An exception thrown by one event stops
            // the rest of the batch.
            if (event instanceof Runnable) {
                ((Runnable) event).run();
            }
        }
    }
}
