package unnamed;

/** Stand-in for the data transport SynchronizationGuard's CriticalSection. */
public interface GuardedSection {
    Object runDeletion();
}
