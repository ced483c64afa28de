/*
 * A static helper that writes debug messages under the fixed tag "JsEngine".
 */
package unnamed;

import android.util.Log;

/** Debug lines of the ads SDK's script bridge. */
public final class EngineLog {
    private EngineLog() {
    }

    public static void debug(String message) {
        Log.d("JsEngine", message);
    }
}
