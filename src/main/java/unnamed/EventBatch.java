/*
 * items starts empty; the reference is final, but the list itself is mutable.
 */
package unnamed;

import java.util.ArrayList;

/** The events (EventEntry) sent together. */
public final class EventBatch {
    public final ArrayList<EventEntry> items = new ArrayList<>();
}
