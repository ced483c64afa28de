/*
 * Blocks the caller until a PendingTask completes or a timeout passes. A completion listener on a
 * single-thread executor counts down the latch, and a JVM shutdown hook runs ExecutorShutdown on
 * that executor. The main thread waits at most 3 seconds and other threads 4. The task's state
 * then decides between returning, throwing a cancellation, wrapping its failure, or timing out.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

public abstract class TaskAwaiter {
    public static final ExecutorService EXECUTOR;

    static {
        AtomicLong counter = new AtomicLong(1L);
        CountingThreadFactory threadFactory = new CountingThreadFactory(counter, (byte) 0);
        ThreadPoolExecutor.DiscardPolicy rejectedHandler = new ThreadPoolExecutor.DiscardPolicy();
        // One worker with an unbounded queue; any task the pool refuses is dropped silently by
        // DiscardPolicy.
        ExecutorService executorService = Executors.unconfigurableExecutorService(new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), threadFactory, rejectedHandler));
        Runtime runtime = Runtime.getRuntime();
        String name = "Crashlytics Shutdown Hook for";
        String namePart = "awaitEvenIfOnMainThread";
        ExecutorShutdown shutdownHook = new ExecutorShutdown(executorService, (byte) 1);
        Thread thread = new Thread(shutdownHook, name + " " + namePart + " task continuation executor");
        runtime.addShutdownHook(thread);

        EXECUTOR = executorService;
    }

    public static void await(PendingTask result) throws InterruptedException, TimeoutException {
        CountDownLatch latch = new CountDownLatch(1);
        // The listener is given EXECUTOR, so the countdown can happen while this thread is blocked
        // on the latch.
        result.addListener(EXECUTOR, new CountDownLatchCallback(latch, (byte) 1));
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // The await result is not checked; the outcome is read from the task afterwards.
            latch.await(3000L, TimeUnit.MILLISECONDS);
        } else {
            latch.await(4000L, TimeUnit.MILLISECONDS);
        }
        if (result.isSuccessful()) {
            result.getResult();
        } else {
            if (result.exception instanceof CancellationException) {
                throw new CancellationException("Task is already canceled");
            }
            // Complete but unsuccessful means the failure is wrapped in an IllegalStateException;
            // still incomplete after the wait means the time ran out.
            if (result.complete) {
                throw new IllegalStateException(result.getException());
            }
            throw new TimeoutException();
        }
    }
}
