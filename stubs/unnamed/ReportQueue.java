package unnamed;

/** Stand-in for Firebase Crashlytics' report send queue; nothing leaves the device. */
public final class ReportQueue {
    public final double rate;
    public final double multiplier;
    public final AttemptCounter attemptCounter = new AttemptCounter();
    private int attempts;

    public ReportQueue(double rate, double multiplier) {
        this.rate = rate;
        this.multiplier = multiplier;
    }

    /** Reports are not sent: the task is completed with the report. */
    public final void applyReport(CrashReport report, TaskSource source) {
        attempts++;
        source.getTask().setResult(report);
    }

    public final int attempts() {
        return attempts;
    }
}
