package unnamed;

import java.util.concurrent.Executor;

/** Stand-in for the account request's Play services task: it never completes, so listeners are kept but never run. */
public final class AuthTask {
    public final PendingTask task = new PendingTask();

    public final AuthTask addListener(Executor executor, Runnable listener) {
        this.task.addListener(() -> executor.execute(listener));
        return this;
    }
}
