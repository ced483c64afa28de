package unnamed;

import android.util.SparseArray;

/** The remote tasks still waiting for an answer: their listeners by request id. */
public final class TaskQueue {
    public final SparseArray listeners = new SparseArray();
}
