package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Shared bits of the number tools: the main-thread handler their background results go to. */
public final class MathUtils {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MathUtils() {
    }
}
