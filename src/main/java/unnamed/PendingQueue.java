/*
 * A mutable holder for queued events; items is set to null once they have been handed on.
 */
package unnamed;

import java.util.Collection;

/** The events queued before the component graph starts publishing (null once drained). */
public final class PendingQueue {
    public Collection items;

    public PendingQueue(Collection items) {
        this.items = items;
    }
}
