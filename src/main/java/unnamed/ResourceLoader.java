/*
 * Holds a cache directory, an executor and two stores, and starts background loads from them.
 */
package unnamed;

import java.io.File;
import java.util.concurrent.ExecutorService;

public final class ResourceLoader {

    public final File cacheDir;
    public final ExecutorService executor;
    public final ResourceStore store;
    public final KeyValueStore keyValue;

    public ResourceLoader(
            File cacheDir, ExecutorService executor,
            ResourceStore store, KeyValueStore keyValue) {
        this.cacheDir = cacheDir;
        this.executor = executor;
        this.store = store;
        this.keyValue = keyValue;
    }

    /**
     * Wraps this loader and the argument in a BackgroundCall tagged 12 and submits it through
     * TaskUtil.call on the held executor, returning the resulting PendingTask at once.
     */
    public final PendingTask loadAsync(Object findings) {
        return TaskUtil.call(
                new BackgroundCall(
                        this, findings, (byte) 12), executor);
    }
}
