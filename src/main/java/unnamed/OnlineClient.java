/*
 * Funnels server requests through one background thread and reports each result or failure on the
 * main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs games server requests one at a time off the main thread; the answer or failure is handed over on the main thread. */
public final class OnlineClient {
    /**
     * A single worker means requests run strictly in the order they were submitted.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OnlineClient() {
    }

    public static void execute(ResultCallback callback, OnlineTask task) {
        executor.execute(() -> {
            try {
                Object result = task.run();
                mainHandler.post(() -> callback.onSuccess(result));
            } catch (Exception e) {
                mainHandler.post(() -> callback.onFailure(e));
            }
        });
    }
}
