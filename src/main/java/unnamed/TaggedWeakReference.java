package unnamed;

import java.lang.ref.WeakReference;

/** A weak reference that also holds a tag strongly. */
public final class TaggedWeakReference extends WeakReference<Object> {

    public final Object tag;

    /**
     * Only the referent is held weakly; the tag stays reachable for as long as this reference is.
     */
    public TaggedWeakReference(TrackedObject referent, Object tag) {
        super(referent);
        this.tag = tag;
    }
}
