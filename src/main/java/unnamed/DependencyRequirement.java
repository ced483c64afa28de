/*
 * An immutable pairing of a key and a type code, with a readable toString for error messages.
 */
package unnamed;

/** A component's dependency on a key: type 1 required, 2 a set, others optional. */
public final class DependencyRequirement {
    public final ComponentKey key;
    public final byte type;

    public DependencyRequirement(ComponentKey key, byte type) {
        this.key = key;
        this.type = type;
    }

    @Override
    public final String toString() {
        // For example, type 1 prints as "Dependency{<key>, type=1}", using the key's own toString.
        return "Dependency{" + key + ", type=" + type + "}";
    }
}
