package unnamed;

import android.content.Context;

/** Stand-in for the Google Mobile Ads SDK's entry point; no ad web view starts. */
public final class AdsSdk {
    public static final AdsSdk INSTANCE = new AdsSdk();
    /** The clock the SDK's trace marks are taken with. */
    public static final java.util.function.LongSupplier tracker = android.os.SystemClock::elapsedRealtime;
    /** The SDK starts itself. */
    public final AdsSdk initializer = this;
    public String startupUrl;

    /** No ad page is loaded: the address is only kept. */
    public final void initialize(Context context, String startupUrl) {
        this.startupUrl = startupUrl;
    }

    /** Where the SDK's own failures go: they are logged, not sent. */
    public final ExceptionReporter exceptionReporter = new ExceptionReporter();

    public static final class ExceptionReporter {
        public final void report(String where, Throwable error) {
            android.util.Log.w("Ads", where, error);
        }
    }
}
