/*
 * Holds only the WorkSpec, fixed at construction; the work id it is filed under is not stored
 * here.
 */
package unnamed;

/**
 * A work item the processor is running (ExecutionListeners' jobs, by work id): its spec. Once its
 * future is done the record is dropped, unless a newer one took its id (MultiTaskRunnable 14).
 */
public final class JobRecord {
    public final WorkSpec spec;

    public JobRecord(WorkSpec spec) {
        this.spec = spec;
    }
}
