/*
 * Holds the key under which the hosting view is supplied to a composed tree; its default is null.
 */
package unnamed;

/** The view-related values provided to a composed tree. */
public final class ViewLocals {
    /** The HostViewRef of the view hosting the tree; there is none by default. */
    public static final LocalKey LOCAL_VIEW = new LocalKey("LocalView", null);

    private ViewLocals() {
    }
}
