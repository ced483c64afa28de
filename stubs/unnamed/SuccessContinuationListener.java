package unnamed;

import java.util.concurrent.Executor;

/**
 * Stand-in for Play services' onSuccessTask listener: when its task completes it runs the step on
 * the executor and then completes the result task.
 */
public final class SuccessContinuationListener implements Runnable {
    public final Executor executor;
    public final TopicSubscribeStep step;
    public final PendingTask result;

    public SuccessContinuationListener(Executor executor, TopicSubscribeStep step, PendingTask result) {
        this.executor = executor;
        this.step = step;
        this.result = result;
    }

    @Override
    public final void run() {
        // Runs on failure too; onSuccessTask would pass the failure on instead.
        executor.execute(() -> {
            step.run();
            result.setComplete();
        });
    }
}
