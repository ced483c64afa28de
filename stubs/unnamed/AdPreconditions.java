package unnamed;

import android.os.Looper;

/** Stand-in for Google Mobile Ads' main-thread precondition: a call from another thread is refused. */
public final class AdPreconditions {

    public static void checkMainThread(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
