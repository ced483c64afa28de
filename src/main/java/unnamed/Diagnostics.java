/*
 * initialize stores the elapsed-realtime clock on the first call only; being synchronized, two
 * concurrent first calls cannot both set it.
 */
package unnamed;

import android.os.SystemClock;

/** Marks when crash diagnostics were first gathered in this process. */
public final class Diagnostics {
    public static long startedAt;

    public static synchronized void initialize() {
        if (startedAt == 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }
}
