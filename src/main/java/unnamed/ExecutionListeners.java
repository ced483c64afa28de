/*
 * Shared state for a work processor. One lock guards both the listener list and the job map. add
 * takes the lock itself, while findJob and removeJob expect the caller to hold it already, so
 * calling them without it races with other threads.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The listeners of a background work processor, told when a work item has finished
 * (TaskDispatcher 2: each gets the finished item and no reschedule, under the lock), and the work
 * items it runs by work id (MultiTaskRunnable 14 drops a finished one and tells the listeners).
 */
public final class ExecutionListeners {
    /**
     * The tag is built once at class load and shared by every instance.
     */
    public static final String TAG = WorkLogger.createTag("Processor");
    public final Object lock = new Object();
    public final ArrayList<ChangeListener> listeners = new ArrayList<>();
    public final HashMap<String, JobRecord> jobs = new HashMap<>();

    public final void add(ChangeListener listener) {
        synchronized (this.lock) {
            this.listeners.add(listener);
        }
    }

    /** The work item running under this id (null with none); called under the lock. */
    public final JobRecord findJob(String workId) {
        // An unknown id gives null, as HashMap.get does, so callers must check before use.
        return this.jobs.get(workId);
    }

    /** The work item of this id is no longer running; called under the lock. */
    public final void removeJob(String workId) {
        // Removing an id that is not present does nothing.
        this.jobs.remove(workId);
    }
}
