package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class GuardedTaskRunnable implements Runnable {
    public final byte kind;
    public final AtomicBoolean cancelled;
    public final z20 callback;
    public final ko1 task;

    public GuardedTaskRunnable(AtomicBoolean cancelled, z20 callback, ko1 task, byte kind) {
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
                        Object result = task.a();
                        callback.a(result);
                    } catch (Throwable t) {
                        callback.b(t);
                    }
                }
                return;
            default:
                if (!cancelled.get()) {
                    try {
                        Object result = task.a();
                        callback.a(result);
                    } catch (Throwable t) {
                        callback.b(t);
                    }
                }
                return;
        }
    }
}
