/*
 * A task that only records, as a warning in the log, which shortcut the system would not start.
 */
package unnamed;

import android.util.Log;

/**
 * Kind 0: an app shortcut the system refused to start (this launcher is not the default home app,
 * so it may not start other apps' shortcuts); run on its own thread, it records which shortcut.
 */
public final class ShortcutFallbackTask implements Runnable {
    public final String shortcut;
    public final byte kind;

    public ShortcutFallbackTask(String shortcut, byte kind) {
        this.shortcut = shortcut;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The log tag is "Util" and the message names the shortcut string as it was given.
        Log.w("Util", "Shortcut not started, the launcher is not the default home app: " + shortcut);
    }
}
