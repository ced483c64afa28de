package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Stand-in for the ad SDK's start-up state (Google Mobile Ads): the main-thread handler its
 * callbacks are posted on, and the ad formats switched off; no format is switched off here. The
 * start itself (DispatchTask kind 24) runs the tasks queued until then and tells the first
 * callback that asked; no ad network is reached.
 */
public final class InitGate {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static ProcessCallback callback;
    public static boolean started;
    public static final ArrayList<Runnable> pending = new ArrayList<>();

    private InitGate() {
    }

    /** The start is over: the callback that asked is told on the main thread. */
    public static void finish(Context context) {
        ProcessCallback done = callback;
        if (done != null) {
            handler.post(() -> done.onProcessed(context));
        }
    }

    public static boolean isSuppressed(String format) {
        return false;
    }
}
