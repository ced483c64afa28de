/*
 * Runs a Callable on whatever thread executes this Runnable and completes a
 * CallbackToFutureAdapter completer with its result or thrown error, unless the shared cancelled
 * flag is already set. The flag is read once before the call, so setting it while task.call() runs
 * does not stop the task or its completion. When the flag is set, the completer is left untouched.
 * Both kind branches do the same.
 */
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class GuardedTaskRunnable implements Runnable {
    public final byte kind;
    public final AtomicBoolean cancelled;
    public final CallbackToFutureAdapter.Completer callback;
    public final Callable task;

    public GuardedTaskRunnable(AtomicBoolean cancelled, CallbackToFutureAdapter.Completer callback, Callable task, byte kind) {
        this.kind = kind;
        this.cancelled = cancelled;
        this.callback = callback;
        this.task = task;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                if (!cancelled.get()) {
                    try {
                        Object result = task.call();
                        callback.set(result);
                    } catch (Throwable t) {
                        callback.setException(t);
                    }
                }
                return;
            default:
                if (!cancelled.get()) {
                    try {
                        Object result = task.call();
                        callback.set(result);
                    } catch (Throwable t) {
                        callback.setException(t);
                    }
                }
                return;
        }
    }
}
