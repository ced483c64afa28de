/*
 * Holds a shared dispatcher reference, set to DispatcherRef.DEFAULT when the class loads.
 */
package unnamed;

public abstract class ListenerDefaults {
    public static final DispatcherRef DEFAULT_DISPATCHER;

    static {
        DEFAULT_DISPATCHER = DispatcherRef.DEFAULT;
    }
}
