/*
 * A timed task ordered by deadline that enters a TaskHeap through schedule and leaves it through
 * cancel. The _heap field holds either the owning heap or the REMOVED marker. Both schedule and
 * cancel lock the task before the heap. Once cancelled, a task can never be scheduled again or
 * given a heap.
 */
package unnamed;

public abstract class DelayedTask implements Runnable, Comparable, Handle {
    /**
     * Owning heap, or Markers.REMOVED after cancel; volatile so the unlocked check in setHeap sees
     * the latest value.
     */
    private volatile Object _heap;
    public long deadlineNanos;
    /**
     * Slot in the heap array, -1 until placed; cancel reads it to remove the task.
     */
    public int heapIndex;

    public DelayedTask(long deadlineNanos) {
        this.deadlineNanos = deadlineNanos;
        this.heapIndex = -1;
    }

    @Override // unnamed.Handle
    public final void cancel() {
        synchronized (this) {
            Object current = this._heap;
            Sentinel sentinel = Markers.REMOVED;
            if (current != sentinel) {
                TaskHeap taskHeap = current instanceof TaskHeap ? (TaskHeap) current : null;
                if (taskHeap != null) {
                    synchronized (taskHeap) {
                        // Re-read under the heap lock, so removal happens only while the task
                        // still references a heap.
                        Object latest = this._heap;
                        if ((latest instanceof BaseHeap ? (BaseHeap) latest : null) != null) {
                            taskHeap.removeAt(this.heapIndex);
                        }
                    }
                }
                this._heap = sentinel;
            }
        }
    }

    /**
     * Returns 0 when the task is added, 1 when the worker has completed, and 2 when the task was
     * already cancelled.
     */
    public final int schedule(long now, TaskHeap taskHeap, WorkerState workerState) {
        Object first;
        synchronized (this) {
            if (this._heap == Markers.REMOVED) {
                return 2;
            }
            synchronized (taskHeap) {
                // the owning loop has already completed
                if (UnsafeAccess.UNSAFE.getIntVolatile(workerState, WorkerState.COMPLETED_OFFSET) == 1) {
                    return 1;
                }
                DelayedTask[] delayedTaskArr = taskHeap.queue;
                if (delayedTaskArr != null) {
                    first = delayedTaskArr[0];
                } else {
                    first = null;
                }
                if (first == null) {
                    taskHeap.timeNow = now;
                } else {
                    // The heap clock takes the earlier of now and the first deadline but never
                    // moves backwards: with timeNow 100, first deadline 90 and now 120, now
                    // becomes 90 and then 100, so a task due at 95 is raised to 100.
                    long firstDeadline = ((DelayedTask) first).deadlineNanos;
                    if (firstDeadline - now < 0) {
                        now = firstDeadline;
                    }
                    if (now - taskHeap.timeNow > 0) {
                        taskHeap.timeNow = now;
                    } else {
                        now = taskHeap.timeNow;
                    }
                }
                if (this.deadlineNanos - now < 0) {
                    this.deadlineNanos = now;
                }
                taskHeap.addTask(this);
                return 0;
            }
        }
    }

    @Override
    public final int compareTo(Object other) {
        DelayedTask delayedTask = (DelayedTask) other;
        // Subtracting before comparing keeps the order correct even when deadlines wrap past the
        // long range.
        long diff = this.deadlineNanos - delayedTask.deadlineNanos;
        if (diff > 0) {
            return 1;
        }
        if (diff < 0) {
            return -1;
        }
        return 0;
    }

    public final void setHeap(TaskHeap taskHeap) {
        if (this._heap != Markers.REMOVED) {
            this._heap = taskHeap;
        } else {
            Logger2.fail("Failed requirement.");
        }
    }

    @Override
    public String toString() {
        return "Delayed[nanos=" + this.deadlineNanos + ']';
    }
}
