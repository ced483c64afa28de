/*
 * Holds one static counter and is never instantiated; volatile makes each refresh's new value
 * visible to other threads at once.
 */
package unnamed;

/**
 * The generation of the drawer's icons: it moves on each time the drawer list is refreshed, and an
 * icon address carries it ("t" + version) so a preview never reads an icon of an older list.
 */
public final class IconCacheState {
    public static volatile int version;

    private IconCacheState() {
    }
}
