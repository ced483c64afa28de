package unnamed;

import android.util.SparseArray;

/** Stand-in for Play services' bridge from a remote call's answer to its task; it leaves the pending listeners once answered. */
public final class TaskBridge {
    public final TaskSource source;
    public final SparseArray listeners;

    public TaskBridge(TaskSource source, SparseArray listeners) {
        this.source = source;
        this.listeners = listeners;
    }

    public final void onFailure(Exception error) {
        int index = listeners.indexOfValue(this);
        if (index >= 0) {
            listeners.removeAt(index);
        }
        source.getTask().setException(error);
    }
}
