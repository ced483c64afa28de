/*
 * Process-wide state held in static volatile fields, so every thread reads the latest write. The
 * two fields are written separately, not as one unit.
 */
package unnamed;

/**
 * The home item marked as new and not yet opened (pendingKey, e.g. the apps and games entry) and
 * since when it is marked (pendingSince, 0 when the time is not known); opening that item clears it.
 */
public final class PendingIconState {
    public static volatile String pendingKey;
    public static volatile long pendingSince;

    private PendingIconState() {
    }
}
