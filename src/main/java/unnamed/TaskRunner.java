package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs background work on a single shared thread.
 */
public abstract class TaskRunner {

    /**
     * One thread, so tasks run one at a time in submission order.
     */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /** Submit only while {@code executor} is active; {@code false} after shutdown. */
    public static boolean submitIfActive(final ExecutorService executor, final Runnable task) {
        if (executor == null || executor.isShutdown() || executor.isTerminated()) return false;
        executor.submit(task);
        return true;
    }

    public static void execute(final Runnable task) {
        // After EXECUTOR is shut down, the task is dropped without notice.
        submitIfActive(EXECUTOR, task);
    }
}
