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

    /** Tasks.await: blocks until the task completes; its result, or its failure as an ExecutionException. */
    public static Object await(PendingTask task) throws java.util.concurrent.ExecutionException, InterruptedException {
        // No main-thread check here; Play services' Tasks.await throws IllegalStateException on
        // the main thread.
        java.util.concurrent.CountDownLatch latch = new java.util.concurrent.CountDownLatch(1);
        task.addListener(Runnable::run, latch::countDown);
        latch.await();
        if (task.isSuccessful()) {
            return task.getResult();
        }
        if (task.getException() instanceof java.util.concurrent.CancellationException) {
            throw (java.util.concurrent.CancellationException) task.getException();
        }
        throw new java.util.concurrent.ExecutionException(task.getException());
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
                // Always succeeds; Play services' whenAll fails if any given task failed.
                if (--left[0] == 0) {
                    all.setResult(null);
                }
            });
        }
        return all;
    }

    /** Runs the work on the executor; its answer or its exception completes the task. */
    public static PendingTask call(java.util.concurrent.Callable<?> work, java.util.concurrent.Executor executor) {
        PendingTask task = new PendingTask();
        executor.execute(() -> {
            try {
                task.setResult(work.call());
            } catch (Exception e) {
                task.setException(e);
            }
        });
        return task;
    }

    public static PendingTask failed(Exception e) {
        PendingTask task = new PendingTask();
        task.setException(e);
        return task;
    }
}
