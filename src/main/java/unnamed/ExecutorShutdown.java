/*
 * A two-stage shutdown: an orderly shutdown first, then shutdownNow if tasks are still running
 * after two seconds.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/** Run at process exit (kind 1): the executor stops taking work and gets two seconds to finish. */
public final class ExecutorShutdown implements Runnable {
    public final ExecutorService executor;
    public final byte kind;

    public ExecutorShutdown(ExecutorService executor, byte kind) {
        this.executor = executor;
        this.kind = kind;
    }

    @Override
    public final void run() {
        executor.shutdown();
        try {
            // awaitTermination returns false when the two seconds run out; shutdownNow then
            // interrupts running tasks and drops queued ones.
            if (!executor.awaitTermination(2L, TimeUnit.SECONDS)) {
                executor.shutdownNow();
            }
        } catch (InterruptedException e) {
            // If this thread is interrupted while waiting, the executor is stopped at once and the
            // interrupt flag is restored for the caller.
            executor.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }
}
