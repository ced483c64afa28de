/*
 * Holds an int state whose writes lock on the instance, and one single-thread executor made with
 * each instance. Tasks sent to that executor run one after another in the order they were
 * submitted.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A background job that works in states: its executors, and the state it is in (RetryRunnable
 * moves it to 5, once more on the background executor).
 */
public final class Precacher {
    public final WorkExecutors executors = new WorkExecutors();
    public int state;

    public final synchronized void updateState(int state) {
        this.state = state;
    }

    /** The job's background thread. */
    public static final class WorkExecutors {
        private final Executor background = Executors.newSingleThreadExecutor();

        public final Executor background() {
            return background;
        }
    }
}
