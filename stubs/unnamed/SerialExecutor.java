package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

/** Stand-in for AndroidX core's executor that posts font callbacks, in order, to the caller's thread. */
public final class SerialExecutor implements Executor {
    public final Handler handler;

    public SerialExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void execute(Runnable command) {
        if (!handler.post(command)) {
            throw new java.util.concurrent.RejectedExecutionException(handler + " is shutting down");
        }
    }
}
