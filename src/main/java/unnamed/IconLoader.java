/*
 * Subclasses define reload; listener is a plain field that others may set.
 */
package unnamed;

/** Loads a view's icons; ActionRunnable 5 has it load them again while something listens for them. */
public abstract class IconLoader {
    public Object listener;

    public abstract void reload();
}
