package unnamed;

import java.lang.ref.WeakReference;

/** A weak reference to a watched object; once the object is collected, get() gives null. */
public final class TrackedReference extends WeakReference<Object> {
    public TrackedReference(Object referent) {
        super(referent);
    }
}
