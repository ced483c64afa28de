/*
 * Dispatches by kind; only kind 24 is handled, and any other kind throws.
 */
package unnamed;

import android.util.Log;

import java.util.Queue;

/**
 * Kind 24: an EventLogger's timing events are taken off its queue and written to the log (nothing
 * is sent anywhere).
 */
public final class TaggedTask implements Runnable {
    public final Object target;
    public final byte kind;

    public TaggedTask(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 24: {
                // The target must be an EventLogger, and eventQueue.get() must return a Queue.
                Queue events = (Queue) ((EventLogger) target).eventQueue.get();
                Object event;
                // poll drains until the queue is empty, so events added while draining are logged
                // in this run too.
                while ((event = events.poll()) != null) {
                    Log.d("EventLogger", String.valueOf(event));
                }
                return;
            }
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
