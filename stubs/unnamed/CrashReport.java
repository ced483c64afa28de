package unnamed;

/** Stand-in for Firebase Crashlytics' crash report. */
public final class CrashReport {
    public final String reportId;

    public CrashReport(String reportId) {
        this.reportId = reportId;
    }
}
