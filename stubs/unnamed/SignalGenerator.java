package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the ads signal generator: counts its web view start attempts and whether one
 * succeeded. No web view is started, so a retry only counts.
 */
public final class SignalGenerator {
    public final AtomicInteger initAttempts = new AtomicInteger();
    public final AtomicBoolean initSucceeded = new AtomicBoolean();
    public Object eventTarget;

    public final void retryWebViewInit() {
        // There is no web view to start again.
    }
}
