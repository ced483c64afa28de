/*
 * Per-listener bookkeeping for batched event delivery: the listener, the flags it has collected,
 * and two state markers.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A listener in a set that gets events queued and sent together: the flags of the events it got
 * since the last round, whether it got any (pending), and whether it was released (then it gets
 * none).
 */
public final class ListenerEntry {
    public final Object listener;
    public final ArrayList<Integer> flags = new ArrayList<>();
    public boolean pending;
    public boolean released;

    public ListenerEntry(Object listener) {
        this.listener = listener;
    }
}
