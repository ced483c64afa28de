/*
 * Keeps the timer list and the next id to hand out, starting at 1.
 */
package unnamed;

import java.util.ArrayList;

/** The timers tool's timers, ids handed out in order. */
public final class TimerStore {
    public final ArrayList<Timer> timers = new ArrayList<>();
    public long nextId = 1;
}
