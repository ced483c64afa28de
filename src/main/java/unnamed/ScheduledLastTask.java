/*
 * Sends a message with code 1006 through the owner's TaskQueue, carrying the mode, time and
 * duration, addressed to the handle obtained for the queue state's last entry. When the entry list
 * is empty, the handle is obtained for null, so obtainHandle decides what an empty state maps to.
 */
package unnamed;

import java.util.SortedSet;

public final class ScheduledLastTask implements Runnable {
    public final TaskOwner owner;
    public final int mode;
    public final long timeMillis;
    public final long durationMillis;

    public ScheduledLastTask(TaskOwner owner, int mode, long timeMillis, long durationMillis) {
        this.owner = owner;
        this.mode = mode;
        this.timeMillis = timeMillis;
        this.durationMillis = durationMillis;
    }

    @Override
    public final void run() {
        TaskQueue queue = this.owner.queue;
        TaskState state = queue.state;
        TaskEntry last;
        if (((TaskEntryList) state.entries).isEmpty()) {
            last = null;
        } else {
            // Take the last entry of the collection
            TaskEntryList entries = (TaskEntryList) state.entries;
            Object lastEntry;
            if (entries != null) {
                if (entries.isEmpty()) {
                    CollectionChecks.throwEmpty();
                    return;
                }
                // On this path the list is non-null and non-empty, so the last element is read at
                // index size() - 1.
                lastEntry = entries.get(entries.size() - 1);
            } else if (entries instanceof SortedSet) {
                lastEntry = ((SortedSet) entries).last();
            } else {
                TaskEntryIterator iterator = entries.listIterator(0);
                do {
                    lastEntry = iterator.next();
                } while (iterator.hasNext());
            }
            last = (TaskEntry) lastEntry;
        }
        TaskHandle handle = queue.obtainHandle(last);
        // The message carries the values fixed at construction, so running the same task again
        // sends identical data.
        TaskMessage message = new TaskMessage(handle, this.mode, this.timeMillis, this.durationMillis);
        queue.send(handle, 1006, message);
    }
}
