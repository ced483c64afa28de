package unnamed;

/**
 * Stand-in for Firebase's data collection listener: once collection is turned on, the waiting
 * task completes with true.
 */
public final class SettingsChangeListener {
    public final PendingResult task;
    public final Object owner;

    public SettingsChangeListener(PendingResult task, Object owner) {
        this.task = task;
        this.owner = owner;
    }
}
