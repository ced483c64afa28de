/*
 * The lock object is final and separate from the fields. Synchronizing on it therefore guards task
 * even while task itself is replaced.
 */
package unnamed;

/** The queue crash reports wait in: the last queued task (a PendingTask) and the executor, under lock. */
public final class ReportSettings {
    public final Object lock = new Object();
    public final Object executor;
    public Object task;

    public ReportSettings(Object executor, Object task) {
        this.executor = executor;
        this.task = task;
    }
}
