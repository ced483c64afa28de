package unnamed;

/** Stand-in for androidx.collection's MutableOrderedScatterSet: an insertion-ordered set over LinkedSlots. */
public final class TrackedSet {
    public final Object backing = new LinkedSlots();

    public final boolean add(Object element) {
        return ((LinkedSlots) backing).add(element);
    }

    public final boolean remove(Object element) {
        return ((LinkedSlots) backing).remove(element);
    }
}
