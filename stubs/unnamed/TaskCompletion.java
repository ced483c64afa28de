package unnamed;

/** Stand-in for Play services' TaskCompletionSource: completes the task it made. */
public final class TaskCompletion {
    public final PendingTask task = new PendingTask();

    public final void setResult(Object result) {
        task.setResult(result);
    }

    public final void setException(Exception e) {
        task.setException(e);
    }
}
