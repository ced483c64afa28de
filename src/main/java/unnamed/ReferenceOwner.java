/*
 * Wraps the watched object in a TrackedReference at construction and keeps it in a Holder, whose
 * public reference field can be read or replaced.
 */
package unnamed;

/**
 * Watches an object through a TrackedReference: while it is alive, a change is told to
 * StatusNotifier's listeners (ActionTask3 kind 9); once it is collected, nothing is.
 */
public final class ReferenceOwner {

    /** Where the watched object's reference is kept. */
    public static final class Holder {
        public Object reference;
    }

    public final Holder holder = new Holder();

    public ReferenceOwner(Object watched) {
        holder.reference = new TrackedReference(watched);
    }
}
