/*
 * Executor that hands each command to a Handler, so the work runs on that Handler's looper thread.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

/** Runs work on a Handler's thread (the answers of web requests). */
public final class HandlerExecutor implements Executor {
    public final Object owner;
    public final Handler handler;

    public HandlerExecutor(Object owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public final void execute(Runnable command) {
        // post only queues the command; it never runs inside execute itself.
        handler.post(command);
    }
}
