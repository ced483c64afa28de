/*
 * Equality and hash depend on name alone, so two keys with the same name find the same map entry.
 * A null name makes hashCode throw.
 */
package unnamed;

/** The key of one stored preference value, by name. */
public final class PrefKey {
    public final String name;

    public PrefKey(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PrefKey && ((PrefKey) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
