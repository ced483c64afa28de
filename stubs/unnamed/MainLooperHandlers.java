package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the bundled SDKs' shared main-thread handler. */
public final class MainLooperHandlers {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MainLooperHandlers() {}
}
