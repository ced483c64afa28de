package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Play services Tasks' main-thread handler behind TaskExecutors.
 */
public final class ExecutorConfig extends Handler {
    public final byte kind;

    public ExecutorConfig(byte kind) {
        super(Looper.getMainLooper());
        this.kind = kind;
    }
}
