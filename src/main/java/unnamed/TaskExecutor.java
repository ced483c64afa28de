/*
 * Gathers the app's executors: daemon thread pools made by create, a shared pool of two, and a
 * Handler on the main looper. The execute and submit helpers catch RejectedExecutionException and
 * log it. newPool, run and runInBackground are aliases.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Where the app's work runs: pools of worker threads made by create, one shared background pool,
 * and the main thread. A task given to a pool that is shut down is dropped and logged.
 */
public final class TaskExecutor {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Posting returns a boolean that is ignored, so a task posted after the main looper quits is
     * lost silently.
     */
    public static final Executor mainExecutor = mainHandler::post;
    /**
     * Declared after mainHandler, so static initialization builds the handler first.
     */
    public static final ThreadPoolExecutor shared = create(2, "shared");

    private TaskExecutor() {
    }

    /**
     * A pool of threads threads; idle threads end after 30 s. name names them ("worker" when
     * null).
     */
    public static ThreadPoolExecutor create(int threads, String name) {
        // The counter lives in each pool, so threads are named prefix-1, prefix-2, and so on, for
        // example shared-1.
        String prefix = name == null ? "worker" : name;
        AtomicInteger count = new AtomicInteger(1);
        ThreadFactory factory = runnable -> {
            Thread thread = new Thread(runnable, prefix + "-" + count.getAndIncrement());
            // Daemon threads do not keep the process alive.
            thread.setDaemon(true);
            return thread;
        };
        // Core size equals max size, and the queue has no bound, so the pool never runs more than
        // threads at once, and extra tasks wait. A value below 1 makes ThreadPoolExecutor throw
        // IllegalArgumentException.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(threads, threads, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), factory);
        // Even core threads stop after 30 idle seconds, so an idle pool holds no threads, and the
        // next task starts one.
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    public static ThreadPoolExecutor newPool(int threads, String name) {
        return create(threads, name);
    }

    public static void execute(Executor executor, Runnable task) {
        try {
            executor.execute(task);
        } catch (RejectedExecutionException e) {
            Log2.warn("TaskExecutor", e);
        }
    }

    public static void run(Executor executor, Runnable task) {
        execute(executor, task);
    }

    public static void execute(Runnable task) {
        execute(shared, task);
    }

    public static void runInBackground(Runnable task) {
        execute(shared, task);
    }

    public static Future submit(ExecutorService executor, Runnable task) {
        try {
            return executor.submit(task);
        } catch (RejectedExecutionException e) {
            Log2.warn("TaskExecutor", e);
            // Callers get null instead of a Future when the task is rejected, so they must check
            // for it.
            return null;
        }
    }

    public static Future submit(Runnable task) {
        return submit(shared, task);
    }

    /**
     * Runs the task on the main thread, after what is already queued there.
     */
    public static void post(Runnable task) {
        mainHandler.post(task);
    }
}
