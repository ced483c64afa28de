package unnamed;

/** Stand-in for a bundled library's hook that trims an ordered set after it changes. */
public interface EntryPruner {
    void evictOldEntries(TrackedSet entries);
}
