/*
 * Keeps one process-wide list of listeners and runs each of them, on the calling thread, when
 * notifyChanged is called.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/** Tells its listeners that a watched object changed (ActionTask3 kind 9). */
public final class StatusNotifier {
    /**
     * Copy-on-write, so notifyChanged loops over a snapshot: a listener added or removed during a
     * run does not change that run.
     */
    private static final CopyOnWriteArrayList<Runnable> LISTENERS = new CopyOnWriteArrayList<>();

    private StatusNotifier() {
    }

    public static void addListener(Runnable listener) {
        LISTENERS.addIfAbsent(listener);
    }

    public static void removeListener(Runnable listener) {
        LISTENERS.remove(listener);
    }

    public static void notifyChanged() {
        for (Runnable listener : LISTENERS) {
            listener.run();
        }
    }
}
