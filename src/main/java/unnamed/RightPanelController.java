/*
 * Static state for restoring one window's system bar flags. The window is held weakly so it can
 * still be garbage-collected.
 */
package unnamed;

import android.view.Window;

import java.lang.ref.WeakReference;

/**
 * The system-bar appearance the right-hand panel changed while open: the window and the bar
 * flags to put back. Released when the activity goes so the window is not held.
 */
public final class RightPanelController {
    public static WeakReference<Window> window;
    public static int savedSystemUiFlags;

    public static void releaseSystemBarState() {
        WeakReference<Window> ref = window;
        Window w = ref != null ? ref.get() : null;
        if (w != null) {
            w.getDecorView().setSystemUiVisibility(savedSystemUiFlags);
        }
        // Both fields are reset whether or not the window was still alive, so a second call does
        // nothing.
        window = null;
        savedSystemUiFlags = 0;
    }
}
