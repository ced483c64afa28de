package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for Firebase Crashlytics' background worker: one thread that runs its jobs in the order
 * given.
 */
public final class Registry {
    public final Executor executor = Executors.newSingleThreadExecutor();
}
