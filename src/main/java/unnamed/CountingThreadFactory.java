/*
 * Makes daemon threads for an executor, so they never keep the process alive. Each thread is named
 * by a fixed prefix plus the next value of a shared counter.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/** Daemon threads named with a running number (kind 0: the crash reporter's task continuation executor). */
public final class CountingThreadFactory implements ThreadFactory {
    public final AtomicLong counter;
    public final byte kind;

    public CountingThreadFactory(AtomicLong counter, byte kind) {
        this.counter = counter;
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // getAndIncrement gives each thread a distinct number even when threads are made at the
        // same time. The counter belongs to the caller, so numbering continues across every
        // factory that shares it.
        Thread thread = new Thread(runnable, "awaitEvenIfOnMainThread task continuation executor" + counter.getAndIncrement());
        thread.setDaemon(true);
        return thread;
    }
}
