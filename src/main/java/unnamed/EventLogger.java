/*
 * Collects timing and setting events, made by the EventFactory, into eventQueue and hands a
 * TaggedTask to the executor after each addition. Start times wait in per-kind queues, and logTime
 * pairs the oldest one with the current time. When persistence is on, the queued events are also
 * copied into persistedEvents.
 */
package unnamed;

import android.app.Application;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class EventLogger
{
    public final boolean persistEnabled;
    public final Executor executor;
    public final EventFactory eventFactory;
    public final Application application;
    public final AtomicReference startQueue;
    public final AtomicReference stopQueue;
    public final AtomicReference errorQueue;
    public final AtomicReference timingQueue = new AtomicReference((Object)new ArrayDeque());
    public final AtomicReference eventQueue = new AtomicReference((Object)new ArrayDeque());
    public final AtomicReference persistedEvents = new AtomicReference((Object)new ArrayDeque());
    public final AtomicReference currentSession;

    public void logTime(final Queue queue, final int eventType, final int labeledEventType, final String label) {
        // poll takes the oldest start time. An empty queue yields null, and the call then records
        // and schedules nothing.
        final Long startTime = (Long)queue.poll();
        if (startTime != null) {
            // This is a wall-clock difference, so start times must also come from
            // System.currentTimeMillis; for example, start 1000 and now 1250 give 250 ms.
            final long elapsed = System.currentTimeMillis() - startTime;
            // A labelled event is recorded under its own type
            int type;
            if (label != null) {
                type = labeledEventType;
            }
            else {
                type = eventType;
            }
            ((Queue)this.eventQueue.get()).add(this.eventFactory.create(type, elapsed, label));
            if (this.persistEnabled) {
                ((ArrayDeque)this.persistedEvents.get()).addAll((Collection)this.eventQueue.get());
            }
            final TaggedTask task = new TaggedTask(this, (byte)24);
            this.executor.execute(task);
        }
    }

    /** Queues the non-personalised-ads choice (1, 0, or -1 after a reset) with its timestamp. */
    public void log(final int value, final long timestamp) {
        ((Queue)this.eventQueue.get()).add(this.eventFactory.create(value, timestamp, "npa"));
        this.executor.execute(new TaggedTask(this, (byte)24));
    }

    public EventLogger(final Application application, final Executor executor, final EventFactory eventFactory, final boolean persistEnabled) {
        new AtomicReference((Object)new ArrayDeque());
        this.currentSession = new AtomicReference(null);
        this.startQueue = new AtomicReference((Object)new ArrayDeque());
        this.stopQueue = new AtomicReference((Object)new ArrayDeque());
        this.errorQueue = new AtomicReference((Object)new ArrayDeque());
        this.persistEnabled = persistEnabled;
        this.application = application;
        this.eventFactory = eventFactory;
        this.executor = executor;
    }
}
