package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK's start-up state (Google Mobile Ads): the main-thread handler its
 * callbacks are posted on, and the ad formats switched off; no format is switched off here.
 */
public final class InitGate {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private InitGate() {
    }

    public static boolean isSuppressed(String format) {
        return false;
    }
}
