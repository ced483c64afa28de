package unnamed;

import java.util.ArrayList;

/**
 * The listeners of a background work processor, told when a work item has finished
 * (TaskDispatcher 2: each gets the finished item and no reschedule, under the lock).
 */
public final class ExecutionListeners {
    public final Object lock = new Object();
    public final ArrayList<ChangeListener> listeners = new ArrayList<>();

    public final void add(ChangeListener listener) {
        synchronized (this.lock) {
            this.listeners.add(listener);
        }
    }
}
