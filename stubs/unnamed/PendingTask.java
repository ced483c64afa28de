package unnamed;

import java.util.ArrayDeque;

/**
 * Stand-in for a Play services Task. Listeners queue up and run once the task completes; the
 * Firebase stand-ins never complete their tasks, so queued listeners wait. A completed task holds
 * its result or its exception.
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

    /** The listener is told once this task completes, successful or not; returns this task. */
    public final PendingTask addOnCompleteListener(TaskListener listener) {
        // Play services runs a listener given no executor on the main thread; this one runs at
        // once on the thread that adds it or completes the task.
        addListener(() -> listener.onComplete(this));
        return this;
    }

    public final void setComplete() {
        complete = true;
        flushIfComplete();
    }

    public final void addListener(java.util.concurrent.Executor executor, Runnable listener) {
        addListener(() -> executor.execute(listener));
    }

    public Object result;
    public Exception exception;

    public final boolean isSuccessful() {
        return complete && exception == null;
    }

    public final Exception getException() {
        return exception;
    }

    public final Object getResult() {
        // Play services throws IllegalStateException for an incomplete task and
        // RuntimeExecutionException for a failure; here an incomplete task answers its result
        // field and a failure throws IllegalStateException.
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }

    public final void setResult(Object value) {
        result = value;
        setComplete();
    }

    public final void setException(Exception e) {
        exception = e;
        setComplete();
    }

    /**
     * The handler's answer completes the returned task on the executor; an answer that is itself a
     * task is followed (as continueWithTask does), a thrown exception fails it.
     */
    public final PendingTask continueWith(java.util.concurrent.Executor executor, ResultHandler handler) {
        PendingTask next = new PendingTask();
        addListener(executor, () -> {
            try {
                Object answer = handler.handleFetchResult(this);
                if (answer instanceof PendingTask) {
                    PendingTask inner = (PendingTask) answer;
                    inner.addListener(() -> {
                        if (inner.isSuccessful()) next.setResult(inner.result);
                        else next.setException(inner.exception);
                    });
                } else {
                    next.setResult(answer);
                }
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next;
    }

    /** Like continueWith, but a failed task passes its failure on without running the handler. */
    public final PendingTask onSuccessTask(java.util.concurrent.Executor executor, ResultHandler handler) {
        return continueWith(executor, task -> {
            if (!task.isSuccessful()) throw task.exception != null ? task.exception : new java.util.concurrent.CancellationException();
            return handler.handleFetchResult(task);
        });
    }

    /** Runs the listener on the executor with the exception if this task fails; returns this task. */
    public final PendingTask onError(java.util.concurrent.Executor executor, TaskFailureListener listener) {
        addListener(executor, () -> {
            if (!isSuccessful()) listener.onFailure(exception);
        });
        return this;
    }
}
