/*
 * Starts a report on each observed event (not triggered) or trigger (triggered), up to a
 * process-wide maximum. report first checks a config flag and the settings' suppression. While the
 * shared static count is below the configured maximum, it collects signals from the host and
 * attaches a ReportCallback that runs on the callback executor, then increments the count.
 */
package unnamed;

import android.os.Bundle;

public final class ThrottledReporter implements EventObserver, TriggerObserver {

    /**
     * Static, so the limit applies across every reporter instance in the process.
     */
    public static int reportCount;

    public final ReportSettings settings;
    public final ReportHost host;
    public static final Object lock = new Object();

    public ThrottledReporter(ReportHost host, ReportSettings settings) {
        this.host = host;
        this.settings = settings;
    }

    @Override
    public final void onEvent(EventInfo ev) {
        report(false);
    }


    public final void report(boolean triggered) {
        ConfigRegistry registry = ConfigRegistry.instance;
        boolean isReportEnabled = (boolean) registry.flagStore.getValue(ConfigKeys.throttledReportingEnabled);
        int currentCount;
        int maxReportCount;

        if (!isReportEnabled || this.settings.isReportingSuppressed()) {
            return;
        }

        synchronized (lock) {
            currentCount = reportCount;
            maxReportCount = (Integer) registry.flagStore.getValue(ConfigKeys.maxReportCount);
        }

        // With a maximum of 3, the first three calls report and raise the count to 3; the fourth
        // and later calls are dropped silently.
        if (currentCount < maxReportCount) {
            ReportHost host = this.host;
            Bundle extras = new Bundle();
            PendingResult pending = host.signalSource.collect(extras);
            ReportCallback callback = new ReportCallback(host, triggered);
            pending.addListener(new CallbackRunnable(pending, callback, (byte) 0), ExecutorPool.callbackExecutor);

            synchronized (lock) {
                reportCount += 1;
            }
        }
    }

    @Override
    public final void onTrigger() {
        report(true);
    }
}
