/*
 * Records one uncaught throwable together with its thread and timestamp. When run, it only logs
 * the crash.
 */
package unnamed;

import android.util.Log;

/** One crash to report: what was thrown, on which thread, and when. */
public final class ReportTask {
    public final Reporter reporter;
    public final long timestamp;
    public final Throwable throwable;
    public final Thread thread;
    public final RunContext context;

    public ReportTask(Reporter reporter, long timestamp, Throwable throwable, Thread thread, RunContext context) {
        this.reporter = reporter;
        this.timestamp = timestamp;
        this.throwable = throwable;
        this.thread = thread;
        this.context = context;
    }

    /** No report leaves the device: the crash is written to the log. */
    public final Object run() {
        // The thread's name and the raw timestamp go into the message. Passing the throwable makes
        // the log entry include its stack trace.
        Log.e("FirebaseCrashlytics", "Crash on thread " + thread.getName() + " at " + timestamp, throwable);
        return null;
    }
}
