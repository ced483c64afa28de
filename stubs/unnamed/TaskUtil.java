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

    /** Completes (with no result) once every task given has completed. */
    public static PendingTask whenAll(PendingTask[] tasks) {
        PendingTask all = new PendingTask();
        int[] left = {tasks.length};
        if (tasks.length == 0) {
            all.setResult(null);
        }
        for (PendingTask task : tasks) {
            task.addListener(() -> {
                if (--left[0] == 0) {
                    all.setResult(null);
                }
            });
        }
        return all;
    }

    public static PendingTask failed(Exception e) {
        PendingTask task = new PendingTask();
        task.setException(e);
        return task;
    }
}
