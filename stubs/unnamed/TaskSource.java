package unnamed;

/** Stand-in for a Play services TaskCompletionSource: the task it completes. */
public final class TaskSource {
    private final PendingTask task = new PendingTask();

    public final PendingTask getTask() {
        return task;
    }
}
