package unnamed;

/** Stand-in for the Google Mobile Ads SDK's event log. */
public final class EventLog {
    /** Events are written to the log only; nothing is sent. */
    public final void logEvent(String... keysAndValues) {
        android.util.Log.d("Ads", java.util.Arrays.toString(keysAndValues));
    }
}
