package unnamed;

import java.util.ArrayDeque;

/**
 * Stand-in for a Play services Task. Listeners queue up and run once the task completes; the
 * Firebase stand-ins never complete their tasks, so queued listeners wait.
 */
public final class PendingTask {
    public final ArrayDeque<Runnable> listenerQueue = new ArrayDeque<>();
    public boolean complete;

    public final void flushIfComplete() {
        if (!complete) return;
        Runnable listener;
        while ((listener = listenerQueue.poll()) != null) {
            listener.run();
        }
    }

    public final void addListener(Runnable listener) {
        listenerQueue.add(listener);
        flushIfComplete();
    }

    public final void setComplete() {
        complete = true;
        flushIfComplete();
    }

    public final void addListener(java.util.concurrent.Executor executor, Runnable listener) {
        addListener(() -> executor.execute(listener));
    }
}
