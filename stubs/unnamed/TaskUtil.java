package unnamed;

/** Stand-in for Play services Tasks.forResult / forException: tasks complete from the start. */
public final class TaskUtil {
    private TaskUtil() {
    }

    public static PendingTask completed(Object value) {
        PendingTask task = new PendingTask();
        task.setResult(value);
        return task;
    }

    public static PendingTask failed(Exception e) {
        PendingTask task = new PendingTask();
        task.setException(e);
        return task;
    }
}
