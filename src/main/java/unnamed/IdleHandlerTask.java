/*
 * An idle handler that reaches the activity through the task's second field and flushes the
 * activity's queued items the first time the queue goes idle.
 */
package unnamed;

import android.os.MessageQueue;

import com.calroro.maclauncher.activity.MainActivity;

/**
 * Kind 2: once the main thread first goes idle after start-up (MultiTask 10), the items queued
 * while the home screen loaded are placed (MainActivity.flushPendingItems). Runs once.
 */
public final class IdleHandlerTask implements MessageQueue.IdleHandler {
    public final MultiTask task;
    public final byte kind;

    public IdleHandlerTask(MultiTask task, byte kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final boolean queueIdle() {
        MainActivity activity = (MainActivity) this.task.second;
        // A finishing or destroyed activity is skipped, so nothing is placed into a screen that is
        // going away.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.flushPendingItems();
        }
        // Returning false removes this handler from the message queue, so it never runs a second
        // time.
        return false;
    }
}
