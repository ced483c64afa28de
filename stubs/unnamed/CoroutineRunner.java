package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/** Stand-in for helpers the bundled Firebase libraries share: a scope on a context, a finished task. */
public final class CoroutineRunner {
    private CoroutineRunner() {}

    public static CoroutineScope scopeFor(ConfigFlow context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    /** A task already completed with result. */
    public static PendingTask completed(Object result) {
        PendingTask task = new PendingTask();
        task.setResult(result);
        return task;
    }
}
