/*
 * Names a value passed down the tree and carries the default used when no ancestor provides one.
 */
package unnamed;

/** A key for a value provided down the tree, with the value used when none is provided. */
public final class LocalKey {
    public final String name;
    public final Object defaultValue;

    public LocalKey(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
