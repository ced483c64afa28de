/*
 * A named desktop icon of the launcher with a changeable shown or hidden flag.
 */
package unnamed;

/** One of the launcher's own desktop icons (theme, settings, wallpapers ...) by its identifier, and whether it is shown. */
public final class ActivityEntry {
    public final String identifier;
    /**
     * Not final, so the shown state can be switched after the entry is built.
     */
    public boolean enabled;

    public ActivityEntry(String identifier, boolean enabled) {
        this.identifier = identifier;
        this.enabled = enabled;
    }
}
