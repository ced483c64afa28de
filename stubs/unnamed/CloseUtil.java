package unnamed;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

/** Stand-in for Firebase Crashlytics' quiet close: a failure to close is logged. */
public final class CloseUtil {
    private CloseUtil() {}

    public static void closeOrLog(Closeable closeable, String message) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", message, e);
        }
    }
}
