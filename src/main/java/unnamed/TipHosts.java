/*
 * Keeps a weak reference to the screen now showing tips, letting that screen be garbage-collected.
 */
package unnamed;

import java.lang.ref.WeakReference;

/**
 * The screen that shows tips now, held weakly so a destroyed screen is not kept; the screen
 * clears it when it is destroyed.
 */
public final class TipHosts {
    public static WeakReference<TipHost> current;

    private TipHosts() {
    }
}
