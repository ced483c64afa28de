package unnamed;

import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for Firebase Crashlytics' serialised keys of a session (SerializeableKeysMap): the keys
 * (marked once changed), the one write waiting on the worker (TaskRunnable2 21 writes the marked
 * keys to the owner's metadata store, ListSink), and whether they are the internal keys (scope).
 */
public final class KeysStore {
    public final Object owner;
    public final boolean scope;
    public final AtomicMarkableReference markedValues = new AtomicMarkableReference(new KeyValueStore(), false);
    public final AtomicReference pendingTask = new AtomicReference(null);

    public KeysStore(Object owner, boolean scope) {
        this.owner = owner;
        this.scope = scope;
    }
}
