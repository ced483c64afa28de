/*
 * Shared static state. The time is volatile for reads across threads, and the copy-on-write list
 * lets callbacks be added or removed while another thread iterates it.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/** When the user last touched the launcher, and the widgets that want to hear of each touch. */
public final class WidgetConfig {
    public static volatile long lastInteractionTime;
    public static final CopyOnWriteArrayList<Runnable> interactionCallbacks = new CopyOnWriteArrayList<>();
}
